/*
 * Runs one query and maps each row to a CarrierDataWithEntries that holds a CarrierDataDb and its
 * list of related entries. call() makes two passes over the cursor. The first pass registers an
 * empty list per id in _collectionEntries, and that collection then goes whole to the dao's
 * fetchRelationshipEntries. The second pass builds the records and takes each list back by id. The
 * work is bracketed by __db.c() and __db.e(), and __db.m() runs only once the list is complete.
 */
package pl.ixderia.app.repository.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataWithEntries;

/** @noinspection ALL*/
class CarrierDataListLoader implements Callable<List<CarrierDataWithEntries>> {
  /**
   * Source of the database handle __db and of fetchRelationshipEntries; call() is the only user of
   * both.
   */
  final CarrierDataDaoImpl __dao;
  /**
   * The query call() passes to the cursor opener; finalize() hands it to b() as well.
   */
  final androidx.room.v __statement;

  CarrierDataListLoader(CarrierDataDaoImpl dao, androidx.room.v statement) {
    this.__dao = dao;
    this.__statement = statement;
  }

  /**
   * Runs only when this callable is garbage collected, so the statement's b() call is not tied to
   * the end of any call().
   */
  @Override
  protected void finalize() {
    __statement.b();
  }

  @Override
  public List<CarrierDataWithEntries> call() throws Exception {
    // Precedes opening the cursor; the outer finally guarantees the matching e() even if opening
    // or reading fails.
    __dao.__db.c();
    try {
      final Cursor _cursor = androidx.room.b.c_2.a(__dao.__db, __statement, true, null);
      try {
        // Each column's position is looked up by name once, before both passes, so the loops read
        // by index.
        final int _cursorIndexOfId = androidx.room.b.b_2.b(_cursor, "id");
        final int _cursorIndexOfTrackingNumber = androidx.room.b.b_2.b(_cursor, "tracking_number");
        final int _cursorIndexOfSourceCountry = androidx.room.b.b_2.b(_cursor, "source_country");
        final int _cursorIndexOfDestinationCountry = androidx.room.b.b_2.b(_cursor, "destination_country");
        final int _cursorIndexOfDestinationPost = androidx.room.b.b_2.b(_cursor, "destination_post");
        final int _cursorIndexOfParcelName = androidx.room.b.b_2.b(_cursor, "parcel_name");
        final int _cursorIndexOfDelivered = androidx.room.b.b_2.b(_cursor, "delivered");
        final int _cursorIndexOfPayment = androidx.room.b.b_2.b(_cursor, "payment");
        final int _cursorIndexOfDeliveredTime = androidx.room.b.b_2.b(_cursor, "delivered_time");
        final int _cursorIndexOfProtectionTime = androidx.room.b.b_2.b(_cursor, "protection_time");
        final int _cursorIndexOfUnread = androidx.room.b.b_2.b(_cursor, "unread");
        final int _cursorIndexOfShowMainCarrier = androidx.room.b.b_2.b(_cursor, "settings_showMainCarrier");
        final int _cursorIndexOfShowPolishPost = androidx.room.b.b_2.b(_cursor, "settings_showPolishPost");
        final int _cursorIndexOfShowUpu = androidx.room.b.b_2.b(_cursor, "settings_showUpu");
        final b.e.f_2 _collectionEntries = new b.e.f_2<>();
        // one empty entry list per carrier id, filled by a single relation query
        while (_cursor.moveToNext()) {
          final Long _tmpKey = (Long) _cursor.getLong(_cursorIndexOfId);
          ArrayList _tmpEntriesCollection = (ArrayList) _collectionEntries.b(_tmpKey);
          if (_tmpEntriesCollection == null) {
            _tmpEntriesCollection = new ArrayList();
            _collectionEntries.c(_tmpKey, _tmpEntriesCollection);
          }
        }
        // Moves back before the first row; otherwise the second loop's first moveToNext would
        // start past the end and add nothing.
        _cursor.moveToPosition(-1);
        // Has to run after all ids are registered and before items are built, so each item
        // receives the list stored under its id.
        __dao.fetchRelationshipEntries(_collectionEntries);
        // Capacity equals the row count because the second loop adds one item per row.
        final List<CarrierDataWithEntries> _result = new ArrayList<CarrierDataWithEntries>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          CarrierDataDb _tmpCarrierDataDb;
          // carrierData is null only when all fourteen columns are null; any single non-null
          // column leads to a full CarrierDataDb.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTrackingNumber) && _cursor.isNull(_cursorIndexOfSourceCountry) && _cursor.isNull(_cursorIndexOfDestinationCountry) && _cursor.isNull(_cursorIndexOfDestinationPost) && _cursor.isNull(_cursorIndexOfParcelName) && _cursor.isNull(_cursorIndexOfDelivered) && _cursor.isNull(_cursorIndexOfPayment) && _cursor.isNull(_cursorIndexOfDeliveredTime) && _cursor.isNull(_cursorIndexOfProtectionTime) && _cursor.isNull(_cursorIndexOfUnread) && _cursor.isNull(_cursorIndexOfShowMainCarrier) && _cursor.isNull(_cursorIndexOfShowPolishPost) && _cursor.isNull(_cursorIndexOfShowUpu))) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTrackingNumber;
            _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
            final String _tmpSourceCountry;
            _tmpSourceCountry = _cursor.getString(_cursorIndexOfSourceCountry);
            final String _tmpDestinationCountry;
            _tmpDestinationCountry = _cursor.getString(_cursorIndexOfDestinationCountry);
            final String _tmpDestinationPost;
            _tmpDestinationPost = _cursor.getString(_cursorIndexOfDestinationPost);
            final String _tmpParcelName;
            _tmpParcelName = _cursor.getString(_cursorIndexOfParcelName);
            final boolean _tmpDelivered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDelivered);
            // Integer flags become booleans by comparing with zero: 0 gives false, and 1 or 2 give
            // true.
            _tmpDelivered = _tmp != 0;
            final String _tmpPayment;
            _tmpPayment = _cursor.getString(_cursorIndexOfPayment);
            final long _tmpDeliveredTime;
            _tmpDeliveredTime = _cursor.getLong(_cursorIndexOfDeliveredTime);
            final long _tmpProtectionTime;
            _tmpProtectionTime = _cursor.getLong(_cursorIndexOfProtectionTime);
            final boolean _tmpUnread;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUnread);
            _tmpUnread = _tmp_1 != 0;
            final CarrierDataSettings _tmpSettings;
            // Settings stay null only if all three settings columns are null; one value among the
            // three is enough to build the object from all three.
            if (! (_cursor.isNull(_cursorIndexOfShowMainCarrier) && _cursor.isNull(_cursorIndexOfShowPolishPost) && _cursor.isNull(_cursorIndexOfShowUpu))) {
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfShowMainCarrier);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfShowPolishPost);
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfShowUpu);
              _tmpSettings = new CarrierDataSettings(_tmp_2 != 0, _tmp_3 != 0, _tmp_4 != 0);
            } else {
              _tmpSettings = null;
            }
            _tmpCarrierDataDb = new CarrierDataDb(_tmpId,_tmpTrackingNumber,_tmpSourceCountry,_tmpDestinationCountry,_tmpDestinationPost,_tmpParcelName,_tmpDelivered,_tmpPayment,_tmpDeliveredTime,_tmpProtectionTime,_tmpUnread,_tmpSettings);
          }  else  {
            _tmpCarrierDataDb = null;
          }
          final ArrayList _tmpEntriesCollection_1 = (ArrayList) _collectionEntries.b(_cursor.getLong(_cursorIndexOfId));
          // If an id has no list in _collectionEntries, the item gets a new empty list, never
          // null.
          final ArrayList _tmpEntries = _tmpEntriesCollection_1 != null ? _tmpEntriesCollection_1 : new ArrayList();
          final CarrierDataWithEntries  _item = new CarrierDataWithEntries();
          _item.carrierData = _tmpCarrierDataDb;
          _item.entries = _tmpEntries;
          _result.add(_item);
        }
        // Reached only after every row has mapped without an exception; a throw skips it and
        // unwinds through both finally blocks.
        __dao.__db.m();
        return _result;
      } finally {
        // The inner finally closes the cursor before the outer one calls e().
        _cursor.close();
      }
    } finally {
      __dao.__db.e();
    }
  }
}
