/*
 * Republishes view ids under fixed names: each public static final int holds the R.id entry of the
 * same name, so ViewIds.x and R.id.x always refer to the same id. Callers such as
 * ActiveParcelsFragment look views up through these fields. Nothing is computed or changed here,
 * and the class has no methods.
 */
package pl.ixderia.app;

/** View ids under the names the views are looked up with; each is the R.id of the same name. */
public final class ViewIds {
    /**
     * Field names must match the R.id names exactly, including their mixed camelCase and
     * snake_case spelling. Renaming an id in a layout breaks compilation here, while renaming a
     * field here breaks only the callers that use it.
     */
    public static final int adView = R.id.adView;
    public static final int authorElement = R.id.authorElement;
    public static final int backButton = R.id.backButton;
    /**
     * Some pairs look alike but are separate ids, such as status and statusTv, or progressBar and
     * progressBarLayout; each field maps only to its own R.id entry.
     */
    public static final int carrier_logo = R.id.carrier_logo;
    public static final int contactElement = R.id.contactElement;
    public static final int coordinatorLayout = R.id.coordinatorLayout;
    public static final int dialogContainer = R.id.dialogContainer;
    public static final int elapsedDaysTv = R.id.elapsedDaysTv;
    public static final int exportToFileButton = R.id.exportToFileButton;
    public static final int exportToServerButton = R.id.exportToServerButton;
    public static final int fab = R.id.fab;
    public static final int facebookElement = R.id.facebookElement;
    public static final int googlePlayElement = R.id.googlePlayElement;
    public static final int idCopyEditText = R.id.idCopyEditText;
    public static final int importFromFileButton = R.id.importFromFileButton;
    public static final int importFromServerButton = R.id.importFromServerButton;
    public static final int lastEntryTv = R.id.lastEntryTv;
    public static final int nameTv = R.id.nameTv;
    public static final int parcelNameEditText = R.id.parcelNameEditText;
    public static final int parcelNameInputLayout = R.id.parcelNameInputLayout;
    public static final int parcelNamesListView = R.id.parcelNamesListView;
    public static final int progressBar = R.id.progressBar;
    public static final int progressBarLayout = R.id.progressBarLayout;
    public static final int progressTextView = R.id.progressTextView;
    public static final int protectionDaysLeftTv = R.id.protectionDaysLeftTv;
    public static final int qrCodeButton = R.id.qrCodeButton;
    public static final int qrCodeImportButton = R.id.qrCodeImportButton;
    public static final int radioGroup = R.id.radioGroup;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rulesElement = R.id.rulesElement;
    public static final int saveButton = R.id.saveButton;
    public static final int searchButton = R.id.searchButton;
    public static final int status = R.id.status;
    public static final int statusTv = R.id.statusTv;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    /**
     * Like every field here, time is only a view id int, not a time value.
     */
    public static final int time = R.id.time;
    public static final int trackingNumberBarcodeImage = R.id.trackingNumberBarcodeImage;
    public static final int trackingNumberEditText = R.id.trackingNumberEditText;
    public static final int trackingNumberTv = R.id.trackingNumberTv;
    public static final int versionElement = R.id.versionElement;
    public static final int websiteElement = R.id.websiteElement;
}
