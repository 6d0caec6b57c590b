/*
 * A base screen that shows parcels in a RecyclerView and lets the user sync, search, sort,
 * multi-select and act on them, reporting sync progress as it runs. onCreateView inflates the
 * layout and then sets up ads, the list, the selection tracker, view-model observers, the subclass
 * toolbar and the add button, in that order. Selection changes go through SelectionCallback into
 * ActionModeController, and action items come back through onActionItemClicked, which hands the
 * selected ids to the view model. Subclasses supply the view model, title, menu, toolbar and
 * sorting handling. LiveData from the view model drives the adapter, the action bar title, the
 * progress bar and the result snackbars.
 */
package pl.ixderia.app.ui.parcellist

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import pl.ixderia.app.MainActivity
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.data.UpdateInfo
import pl.ixderia.app.base.BaseFragment
import pl.ixderia.app.decoration.DividerItemDecoration
import pl.ixderia.app.dialog.AddParcelDialog
import pl.ixderia.app.dialog.MultipleDeleteDialogFragment
import pl.ixderia.app.ui.parcellist.adapter.CarrierDataDetailsLookup
import pl.ixderia.app.ui.parcellist.adapter.CarrierDataKeyProvider
import pl.ixderia.app.ui.parcellist.adapter.ParcelListAdapter
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.ActionModeController
import pl.ixderia.app.util.ConnectionChecker
import pl.ixderia.app.util.ResourceIdResolver
import pl.ixderia.app.util.ScrollToTopObserver
import pl.ixderia.app.view.RecyclerItemClickListener

abstract class ParcelsListFragment : BaseFragment(),
    ActionModeController.Callback,
    RecyclerItemClickListener.OnItemClickListener {

	/**
	 * Assigned in onCreateView; every view lookup here goes through it, so any method reaching it
	 * before onCreateView throws UninitializedPropertyAccessException.
	 */
	lateinit var myView: View
    /**
     * Stays null until onCreateOptionsMenu runs, which is why its uses go through the safe-call
     * operator.
     */
    var searchMenuItem: MenuItem? = null
    /**
     * Null until setupSelectionTracker builds it; keys are Long ids supplied by
     * CarrierDataKeyProvider.
     */
    private var selectionTracker: SelectionTracker<Long>? = null
    internal val actionMode: ActionModeController by lazy { ActionModeController(this) }
    val adapter: ParcelListAdapter by lazy { ParcelListAdapter() }

    /**
     * Keeps the action mode in step with the selection count: the first selected item starts it,
     * every change rewrites the title, and dropping to zero finishes it. For example, selecting a
     * third item formats the title with 3.
     */
    private class SelectionCallback constructor(
        private val tracker: SelectionTracker<Long>,
        private val fragment: ParcelsListFragment
    ) : SelectionTracker.SelectionObserver<Long>() {

        override fun onSelectionChanged() {
            super.onSelectionChanged()
            if (tracker.selection.size() > 0) {
                if (!fragment.actionMode.isActive()) {
                    fragment.actionMode.start(fragment.mainActivity, R.menu.parcels_action_mode_menu)
                }
                val title = fragment.getString(R.string.parcels_list_am_selected, tracker.selection.size())
                fragment.actionMode.setTitle(title)
            } else {
                if (fragment.actionMode.isActive()) fragment.actionMode.finish()
            }
        }
    }

    abstract fun getViewModel(): ParcelsListViewModel
	abstract fun getTitleResId(): Int
	abstract fun getMenuResId(): Int
	abstract fun setupToolbar()
	abstract fun onSortingSelected(key: String, item: MenuItem)

    /**
     * Returns without doing anything while an app update is available. Offline, it shows a long
     * toast and stops. Otherwise the view model syncs, and its progress returns through
     * updateInfoLiveData to updateProgressView.
     */
    fun refreshParcels() {
		if (updateManager.isUpdateAvailable()) return

		val context = requireContext()
        if (!ConnectionChecker.isConnected(context)) {
			val msg = getString(R.string.error_internet_connection)
            val activity = requireActivity()
            val toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG)
			toast.show()
			return
		}

		getViewModel().syncParcels()
	}

	/** Checks the sort item of the list's stored sorting key (the key is the item id's entry name). */
	protected fun checkSortingItem(menu: Menu, sortingKey: String) {
		// The key must resolve to an item that exists in this menu, because findItem's result is
		// used without a null check.
		menu.findItem(ResourceIdResolver.getResourceId(sortingKey, R.id::class.java)).isChecked = true
	}

	/** Checks the chosen sort item and re-sorts the list, which then scrolls back to the top. */
	protected fun applySorting(sortingKey: String, item: MenuItem) {
		item.isChecked = true
		// The observer is registered before the order changes, so it sees the adapter update
		// caused by the new key.
		adapter.registerAdapterDataObserver(ScrollToTopObserver(myView.findViewById<RecyclerView>(ViewIds.recyclerView)))
		// Uses LiveData setValue, so this must run on the main thread.
		getViewModel().orderTypeLiveData.value = sortingKey
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(getMenuResId(), menu)
		super.onCreateOptionsMenu(menu, inflater)
		// This local shadows the field until it is stored at the end of the method.
		val searchMenuItem = menu.findItem(R.id.search_button)
        // Expanding search replaces the refresh, read and sorting items with the QR item.
        // Collapsing clears the menu and rebuilds it through this same method, which attaches the
        // listener again and stores the new search item.
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener{
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                menu.removeItem(R.id.refresh_button)
                menu.removeItem(R.id.set_all_as_read)
                menu.removeItem(R.id.sorting_parcels_all)
                menu.removeItem(R.id.sorting_parcels_active)
                menu.removeItem(R.id.sorting_parcels_delivered)
                inflater.inflate(R.menu.parcels_list_menu_qr_code, menu)
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                menu.clear()
                this@ParcelsListFragment.onCreateOptionsMenu(menu, inflater)
                return true
            }
        })
		val searchView = searchMenuItem.actionView as SearchView
		searchView.queryHint = mContext.getString(R.string.parcels_list_query_search_hint)
		searchView.setOnQueryTextListener(
            OnQueryParcelSearchListener(
                myView.findViewById(
                    ViewIds.recyclerView
                )
            )
        )
		this.searchMenuItem = searchMenuItem
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		myView = inflater.inflate(R.layout.fragment_parcels_list, container, false)
		// Without this call the fragment is not asked to build its options menu at all.
		setHasOptionsMenu(true)

		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		val activity = this.activity as MainActivity
		mainActivity = activity

		setupAds()
		setupRecyclerView()
		setupSelectionTracker()
		observeViewModel()
		setupToolbar()
		setupFab()
		return myView
	}

	override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
		when (menuItem.itemId) {
            R.id.set_all_as_read -> getViewModel().markAllAsRead()
			R.id.refresh_button -> refreshParcels()
            R.id.search_by_qr_code -> {
                // Search is collapsed first, and the collapse listener then rebuilds the full
                // menu.
                searchMenuItem?.collapseActionView()
                this.mainActivity.scanQrCode(433)
            }
            R.id.sort_parcels_by_save_time_asc,
			R.id.sort_parcels_by_save_time_dsc,
			R.id.sort_parcels_by_last_status_asc,
			R.id.sort_parcels_by_last_status_dsc,
			R.id.sort_parcels_by_delivered_time_asc,
			R.id.sort_parcels_by_delivered_time_dsc,
			R.id.sort_parcels_by_protection_time_asc,
			R.id.sort_parcels_by_protection_time_dsc,
			R.id.sort_parcels_by_name_asc,
			R.id.sort_parcels_by_name_dsc -> {
                // The item's entry name becomes the sorting key. For example,
                // sort_parcels_by_name_asc yields "sort_parcels_by_name_asc", the same form that
                // checkSortingItem resolves back to an id.
                val sortingKey = this.resources.getResourceEntryName(menuItem.itemId)
                onSortingSelected(sortingKey, menuItem)
            }
			else -> return super.onOptionsItemSelected(menuItem)
		}
		return true
	}

	override fun onActionItemClicked(menuItem: MenuItem) {
		// The ids are copied out of the tracker, so a later clearSelection in
		// onActionModeDestroyed cannot empty the list that was passed on. An empty selection does
		// nothing.
		val selectedItems = mutableListOf<Long>()
		selectionTracker?.selection?.forEach { selectedItems.add(it) }
		if (selectedItems.isEmpty()) return

		when (menuItem.itemId) {
			R.id.set_as_read -> {
				getViewModel().markSelectedAsRead(selectedItems)
				this@ParcelsListFragment.actionMode.finish()
			}
			R.id.am_move_to_active -> {
				getViewModel().markSelectedAsActive(selectedItems)
				actionMode.finish()
			}
			R.id.am_move_to_delivered -> {
				getViewModel().markSelectedAsDelivered(selectedItems)
				actionMode.finish()
			}
			// Deletion does not finish the action mode here. The dialog receives this fragment,
			// and removeSelectedParcels ends the mode and deletes when it is called with the ids.
			R.id.am_delete_button -> {
                MultipleDeleteDialogFragment.show(
                    selectedItems,
                    this@ParcelsListFragment.parentFragmentManager,
                    this@ParcelsListFragment
                )
			}
		}
	}

	/**
	 * Taps while the action mode is active do not open details, so selecting items does not also
	 * navigate away.
	 */
	override fun onItemClick(itemView: View, position: Int) {
		if (!actionMode.isActive()) {
			val item = adapter.getItem(position)
			MainActivity.openParcelDetails(requireContext(), item.trackingNumber)
		}
	}

    override fun onActionModePrepared(menu: Menu) {
        mainActivity.setActionModeActive(true)
    }

    /**
     * Whatever ended the mode, the selection is cleared here and the activity is told the mode is
     * no longer active.
     */
    override fun onActionModeDestroyed() {
        selectionTracker?.clearSelection()
        mainActivity.setActionModeActive(false)
    }

    /**
     * The action mode is finished before the view model deletes the given ids.
     */
    fun removeSelectedParcels(ids: List<Long>) {
        actionMode.finish()
        getViewModel().deleteSelected(ids)
    }

    private fun setupAds() {
		val adRequest = AdRequest.Builder()
			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB") //device id
			.build()
		myView.findViewById<AdView>(ViewIds.adView).loadAd(adRequest)
	}

	private fun setupRecyclerView() : RecyclerView {
		val recyclerView = myView.findViewById<RecyclerView>(ViewIds.recyclerView)
		recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
		recyclerView.layoutManager = layoutManager
		recyclerView.addItemDecoration(
			DividerItemDecoration(
				activity
			)
		)
		recyclerView.itemAnimator = DefaultItemAnimator()
		// This fragment receives item clicks through onItemClick; the last argument is passed as
		// null.
		recyclerView.addOnItemTouchListener(
			RecyclerItemClickListener(
				requireContext(),
				recyclerView,
				this,
				null
			)
		)

		recyclerView.adapter = adapter
		return recyclerView
	}

	private fun setupSelectionTracker() {
		val rv = myView.findViewById<RecyclerView>(ViewIds.recyclerView)

		// The same RecyclerView backs the tracker, the key provider and the details lookup. Long
		// storage lets the selected ids be kept in saved state under the "mySelection" id.
		selectionTracker = SelectionTracker.Builder(
			"mySelection",
            rv,
			CarrierDataKeyProvider(myView.findViewById(ViewIds.recyclerView)),
            CarrierDataDetailsLookup(myView.findViewById(ViewIds.recyclerView)),
			StorageStrategy.createLongStorage()
		)
			.withSelectionPredicate(SelectionPredicates.createSelectAnything())
			.build()

		selectionTracker?.let {
			it.addObserver(SelectionCallback(it, this))
			// The adapter gets the same tracker that the SelectionCallback observes.
			adapter.setSelectionTracker(it)
		}
	}

    /**
     * Open, so subclasses can override it to add observers. Both observers are bound to the view
     * lifecycle.
     */
    open fun observeViewModel() {
        getViewModel().listLiveData.observe(viewLifecycleOwner, object : Observer<List<CarrierDataListItem>> {
            override fun onChanged(parcels: List<CarrierDataListItem>) {
                // The title resource is formatted with the list size; for example, 5 parcels gives
                // the title with 5 filled in.
                mainActivity.supportActionBar?.setTitle(getString(getTitleResId(), parcels.size))
                adapter.setItems(parcels)
                searchMenuItem?.let {
                    // Fresh list data collapses an open search, and that collapse rebuilds the
                    // menu.
                    if (it.isActionViewExpanded) it.collapseActionView()
                }
            }
        })
        getViewModel().updateInfoLiveData.observe(viewLifecycleOwner, object: Observer<UpdateInfo> {
            override fun onChanged(ui: UpdateInfo?) {
                updateProgressView(ui!!)
            }
        })
	}

    /**
     * STARTING and FINISHING animate bounds changes in the coordinator layout, and the progress
     * layout is visible only while IN_PROGRESS. A progress of 0 shows an indeterminate bar. With
     * progress 3 and total 10, the bar shows 3 of 10 and the text is formatted with 3 and 10.
     * FINISHING also shows the result snackbar.
     */
    private fun updateProgressView(ui: UpdateInfo) {
        val starting = ui.status == UpdateInfo.Status.STARTING
        val inProgress = ui.status == UpdateInfo.Status.IN_PROGRESS
        val finishing = ui.status == UpdateInfo.Status.FINISHING

        if (starting || finishing) TransitionManager.beginDelayedTransition(
            myView.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout),
            ChangeBounds()
        )

        myView.findViewById<View>(ViewIds.progressBarLayout).visibility = if (inProgress) View.VISIBLE else View.GONE

        if (inProgress) {
            myView.findViewById<ContentLoadingProgressBar>(ViewIds.progressBar).isIndeterminate =
                ui.progress == 0
            myView.findViewById<ContentLoadingProgressBar>(ViewIds.progressBar).progress = ui.progress
            myView.findViewById<ContentLoadingProgressBar>(ViewIds.progressBar).max = ui.total
            myView.findViewById<TextView>(ViewIds.progressTextView).text = mContext.getString(
                R.string.progress_max,
                ui.progress,
                ui.total
            )
        } else if (finishing) {
            showUpdateResult(ui)
        }
    }

    internal fun showUpdateResult(ui: UpdateInfo): Snackbar {
        // A server error is shown only when every item failed, for example 4 failed out of 4. If 2
        // of 4 failed and nothing was updated or moved, the no-new-data message appears instead.
        // Each branch shows its snackbar and returns it.
        return if (ui.failed > 0 && ui.failed == ui.total) {
            val text = getString(R.string.error_server_connection)
            Snackbar.make(myView, text, Snackbar.LENGTH_LONG).apply { show() }
        } else if (ui.updated == 0 && ui.moved == 0) {
            showNoNewDataSnackbar()
        } else {
            buildUpdateSnackbar(ui.updated, ui.moved)
        }
    }

    /**
     * Only non-zero counts are included. With 2 updated and 1 moved, the text is the updated line,
     * a newline, then the moved line; with 0 updated and 1 moved, only the moved line appears.
     */
    private fun buildUpdateSnackbar(updated: Int, moved: Int): Snackbar {
        val sb = StringBuilder()
        if (updated > 0) {
            sb.append(getString(R.string.parcels_list_updated_info, updated))
        }

        if (moved > 0) {
            if (sb.length > 0) sb.append("\n")
            sb.append(getString(R.string.parcels_list_moved_info, moved))
        }

        return Snackbar.make(myView, sb.toString(), Snackbar.LENGTH_LONG).apply { show() }
    }

    private fun showNoNewDataSnackbar(): Snackbar {
        val text = mContext.getString(R.string.parcels_list_no_new_data_info)
        return Snackbar.make(myView, text, Snackbar.LENGTH_LONG).apply { show() }
    }

    private fun setupFab() {
		// The button opens AddParcelDialog through the parent fragment manager, with null as the
		// second argument.
		val fab = myView.findViewById<FloatingActionButton>(ViewIds.fab)
		fab.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				AddParcelDialog.show(parentFragmentManager, null)
			}
		})
	}

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
