/*
 * Runs one query and builds a list of CarrierDataWithEntries, each pairing a CarrierDataDb from
 * one row with that row's related entries. call() walks the cursor twice. The first walk registers
 * an empty list per id in _collectionEntries, which is then given whole to the dao's
 * fetchRelationshipEntries. The second walk creates the records and attaches each list looked up
 * by id. Everything happens between __db.c() and __db.e(), and __db.m() runs only after the full
 * list exists.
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
class CarrierDataListReader implements Callable<List<CarrierDataWithEntries>> {
  /**
   * Gives call() the database handle __db and fetchRelationshipEntries; nothing else in this class
   * uses it.
   */
  final CarrierDataDaoImpl __dao;
  /**
   * The query call() uses to open its cursor; finalize() passes it to b() too.
   */
  final androidx.room.v __statement;

  CarrierDataListReader(CarrierDataDaoImpl dao, androidx.room.v statement) {
    this.__dao = dao;
    this.__statement = statement;
  }

  /**
   * Invoked only when the garbage collector reclaims this object, so the statement's b() call does
   * not follow any call() directly.
   */
  @Override
  protected void finalize() {
    __statement.b();
  }

  @Override
  public List<CarrierDataWithEntries> call() throws Exception {
    // Happens before the cursor is opened; the outer finally makes sure e() follows even when
    // opening or reading throws.
    __dao.__db.c();
    try {
      final Cursor _cursor = androidx.room.b.c_2.a(__dao.__db, __statement, true, null);
      try {
        // Column positions are resolved by name once, ahead of both walks, and reused by index in
        // each.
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
        // Resets to before the first row; without this the second loop would begin past the end
        // and produce an empty result.
        _cursor.moveToPosition(-1);
        // Placed after all ids are registered and before items are built, so each item is given
        // the list kept under its id.
        __dao.fetchRelationshipEntries(_collectionEntries);
        // Preallocated to the row count, since exactly one item is added per row.
        final List<CarrierDataWithEntries> _result = new ArrayList<CarrierDataWithEntries>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          CarrierDataDb _tmpCarrierDataDb;
          // carrierData is null only if all fourteen columns are null; any one non-null column
          // yields a full CarrierDataDb.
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
            // Flags are read as integers and compared with zero, so 0 maps to false while 1 or 2
            // map to true.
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
            // Settings are null only when all three settings columns are null; a value in any one
            // of them builds the object from all three.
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
          // An id missing from _collectionEntries still gets an empty list, so entries is never
          // null.
          final ArrayList _tmpEntries = _tmpEntriesCollection_1 != null ? _tmpEntriesCollection_1 : new ArrayList();
          final CarrierDataWithEntries  _item = new CarrierDataWithEntries();
          _item.carrierData = _tmpCarrierDataDb;
          _item.entries = _tmpEntries;
          _result.add(_item);
        }
        // Only reached when every row mapped without throwing; an exception bypasses it and runs
        // both finally blocks.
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
