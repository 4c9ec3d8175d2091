/*
 * Hosts the start screen, where one container swaps among thirteen screens chosen by an integer
 * selection, beside a navigation drawer that is a slide-out panel or a fixed pane depending on the
 * layout. onCreate runs in a fixed order: preferences first, because billing, the vote prompt,
 * intent handling and the counters all read them, then the scanner service binding, billing setup
 * and the recent-files screen. Purchase flags live in the SharedPreferences file. Billing
 * callbacks write them, and the change listener copies them into the inherited ad fields and
 * rebuilds the banner. Fragments call back through the host interfaces to open files or streams,
 * launch purchases and switch screens.
 */
package eu.norveto.sgptviewer;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.billing.BillingHelper;
import eu.norveto.sgptviewer.billing.Inventory;
import eu.norveto.sgptviewer.billing.InventoryListener;
import eu.norveto.sgptviewer.billing.PurchaseFlowListener;
import eu.norveto.sgptviewer.billing.PurchaseListener;
import eu.norveto.sgptviewer.billing.PurchaseResult;
import eu.norveto.sgptviewer.iu.drawer.DrawerToggleListener;
import eu.norveto.sgptviewer.ui.start.AppSettingsFragment;
import eu.norveto.sgptviewer.ui.start.DrawerFragment;
import eu.norveto.sgptviewer.ui.start.FavoritesFragment;
import eu.norveto.sgptviewer.ui.start.FileListFragment;
import eu.norveto.sgptviewer.ui.start.FilePickerFragment;
import eu.norveto.sgptviewer.ui.start.GDriveFilesFragment;
import eu.norveto.sgptviewer.ui.start.GDrivePurchaseFragment;
import eu.norveto.sgptviewer.ui.start.HomeFragment;
import eu.norveto.sgptviewer.ui.start.InfoFragment;
import eu.norveto.sgptviewer.ui.start.LanguageFragment;
import eu.norveto.sgptviewer.ui.start.PurchaseFragment;
import eu.norveto.sgptviewer.ui.start.RecentFilesFragment;
import eu.norveto.sgptviewer.ui.start.ScannerFragment;
import eu.norveto.sgptviewer.ui.start.TranslationFragment;
import eu.norveto.sgptviewer.ui.start.VoteFragment;
import eu.norveto.sgptviewer.ui.start.WebSearchFragment;
import eu.norveto.sgptviewer.iu.start.callbacks.AppSettingsHost;
import eu.norveto.sgptviewer.iu.start.callbacks.DrawerCallbacks;
import eu.norveto.sgptviewer.iu.start.callbacks.FileListHost;
import eu.norveto.sgptviewer.iu.start.callbacks.FragmentHost;
import eu.norveto.sgptviewer.iu.start.callbacks.GDriveHost;
import eu.norveto.sgptviewer.iu.start.callbacks.HomeHost;
import eu.norveto.sgptviewer.iu.start.callbacks.LanguageSelectionListener;
import eu.norveto.sgptviewer.iu.start.callbacks.PurchaseHost;
import eu.norveto.sgptviewer.iu.start.callbacks.ScannerHost;
import eu.norveto.sgptviewer.iu.start.callbacks.ShopHost;
import eu.norveto.sgptviewer.iu.start.callbacks.TranslationHost;
import eu.norveto.sgptviewer.iu.start.callbacks.VoteCallbacks;
import eu.norveto.sgptviewer.iu.start.callbacks.WebSearchHost;
import eu.norveto.sgptviewer.util.allfiles.AllSongFileScannerService;
import eu.norveto.sgptviewer.util.allfiles.ScannerBinder;
import eu.norveto.sgptviewer.util.common.PrefUtils;
import eu.norveto.sgptviewer.util.jacket.CoverFileIntentSaveManager;
import eu.norveto.sgptviewer.util.jacket.CoverHolderOnClickListener;
import eu.norveto.sgptviewer.util.jacket.CoverItemViewHolder;
import eu.norveto.sgptviewer.util.jacket.JacketUpdatedListener;
import eu.norveto.sgptviewer.util.session.SessionManager;
import eu.norveto.sgptviewer.util.tasks.FileOpenTask;
import eu.norveto.sgptviewer.util.tasks.StreamOpenTask;
import eu.norveto.sgptviewer.util.notification.DailyListener;
import eu.norveto.sgptviewer.util.search.DownloadListener;
import eu.norveto.sgptviewer.util.search.DownloadTask;
import eu.norveto.sgptviewer.util.search.SearchError;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Main activity hosting the start screen fragments and the navigation drawer.
 */
public class StartActivity extends BaseAdActivity implements SharedPreferences.OnSharedPreferenceChangeListener, FragmentHost, AppSettingsHost, ScannerHost, GDriveHost, PurchaseHost, HomeHost, LanguageSelectionListener, TranslationHost, ShopHost, FileListHost, DrawerCallbacks, VoteCallbacks, WebSearchHost {

    /**
     * initBilling concatenates these ten parts in order, keyPart1 through keyPart10, so the order
     * of the fields matters.
     */
    private static String keyPart1 = "PLACEHOLDER_KEY_PART_1";
    private static String keyPart2 = "PLACEHOLDER_KEY_PART_2";
    private static String keyPart3 = "PLACEHOLDER_KEY_PART_3";
    private static String keyPart4 = "PLACEHOLDER_KEY_PART_4";
    private static String keyPart5 = "PLACEHOLDER_KEY_PART_5";
    private static String keyPart6 = "PLACEHOLDER_KEY_PART_6";
    private static String keyPart7 = "PLACEHOLDER_KEY_PART_7";
    private static String keyPart8 = "PLACEHOLDER_KEY_PART_8";
    private static String keyPart9 = "PLACEHOLDER_KEY_PART_9";
    private static String keyPart10 = "PLACEHOLDER_KEY_PART_10";
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Last selection passed to showFragment. It is saved in onSaveInstanceState and replayed on
     * restore. It starts at 0, but onCreate shows 1 at once.
     */
    private int currentFragmentSelection = 0;
	/**
	 * Set by setLocale and read back by the translation screen through getLocale. It is null after
	 * clearLocale.
	 */
	private Locale locale;
	/**
	 * Non-null only while the bound service is connected: null before onServiceConnected and after
	 * a disconnect. Callers of getScannerService must handle null.
	 */
	AllSongFileScannerService scannerService;
    /**
     * Null means billing has not reported yet. hasPremiumAccess treats null as access granted.
     */
    Boolean gdriveUser = null;
    /**
     * Opened in onCreate before anything else reads it. Every method here that touches it assumes
     * onCreate has run.
     */
    SharedPreferences preferences;
    /**
     * Fragment shown in the navigation drawer.
     */
    private DrawerFragment drawerFragment = new DrawerFragment();
    /**
     * Stays null on layouts without left_drawer, so showFragment checks it before closing drawers.
     */
    private DrawerLayout drawerLayout;
    /**
     * Inflated once, with no parent, and handed to every file and stream open task.
     */
    private View openFileView = null;
    /**
     * Set to null by onDestroy after dispose. The inventory callback and the success path of setup
     * check it, so results that arrive later stop there.
     */
    BillingHelper billingHelper;
    /**
     * Binding is asynchronous, so scannerService is filled in here some time after bindService
     * returns.
     */
    private ServiceConnection scannerConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            scannerService = ((ScannerBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            scannerService = null;
        }
    };
    /**
     * Keeps badger_purchases_display on for five days from the first time this runs. A missing
     * timestamp (default -1) makes it store the current time. A later run adds five days and
     * clears the flag once that moment has passed. Example: stored at day 0 noon, a start on day 5
     * at 12:01 turns it off. Once the flag is false, nothing here is read again.
     */
    private void expireBadgerPurchases() {
        if (preferences.getBoolean("badger_purchases_display", true)) {
            long storedTimestamp = preferences.getLong("badger_purchases_timestamp", -1);
            if (storedTimestamp > 0) {
                GregorianCalendar expirationCalendar = new GregorianCalendar();
                expirationCalendar.setTimeInMillis(storedTimestamp);
                // stop displaying the badge five days after it was first stored
                expirationCalendar.add(Calendar.DAY_OF_YEAR,5);
                if (expirationCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                    Editor editor = preferences.edit();
                    editor.putBoolean("badger_purchases_display", false);
                    editor.commit();
                }
            } else {
                Editor editor = preferences.edit();
                editor.putLong("badger_purchases_timestamp",Calendar.getInstance().getTimeInMillis());
                editor.commit();
            }
        }
    }

    /**
     * The visit time is committed before the daily alarms are scheduled with DailyListener.
     */
    private void recordVisitAndScheduleDaily() {
		Editor editor = preferences.edit();
		editor.putLong("lastvisit", Calendar.getInstance().getTimeInMillis());
		editor.commit();
		WakefulIntentService.scheduleAlarms(new DailyListener(), this, false);
	}
	
    /**
     * Turns the launching intent's data URI into something to open. A content query is tried
     * first, taking the path from the MediaStore DATA column of the first row. With no row, only a
     * file-scheme URI is used directly. A local file goes to openFile. Otherwise an http URI is
     * downloaded and its stream is opened by name. Any other scheme, https included, is ignored.
     */
    private void handleIncomingIntent() {
    	File intentFile = null;
    	Uri intentFileUri = null;
    	if (getIntent() != null) {
            intentFileUri = getIntent().getData();
            if (intentFileUri != null) {
                if (getContentResolver() != null) {
                    Cursor c = getContentResolver().query(intentFileUri, null, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        int col = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                        intentFile = new File(c.getString(col));
                    } else {
                        // fall back to a plain file URI
                        if (intentFileUri.getScheme() != null && intentFileUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                            intentFile = new File(intentFileUri.getPath());
                        }
                    }
                    // The cursor is closed on both branches, and only after its row has been read.
                    if (c != null) {
                        c.close();
                    }
                } 
            } 
    	}
    	if (intentFile != null) {
    		this.openFile(intentFile);
    	} else if (intentFileUri != null && intentFileUri.getScheme().equals("http")) {
    		// open from http intent
    		new DownloadTask(this, new DownloadListener() {

            	@Override
            	public void onDownloadSuccess(String fileName, InputStream inputStream) {
            		// The downloaded file name travels with the stream, so the open task receives
            		// a name, unlike openStream.
            		openNamedStream(fileName,inputStream);
            	}

            	@Override
            	public void onDownloadError(SearchError error) {
            		// Any exception while showing the alert is swallowed, so a failed download
            		// never ends the activity.
            		try {
            			Crouton.makeText(StartActivity.this, R.string.frag_websearch_error_5, Style.ALERT).show();
            		} catch (Exception e) {
            		}
            	}
            }).execute(intentFileUri.toString());
    	}
	}

    /**
     * Creates the billing helper and resolves the four purchase flags. Setup is asynchronous. On
     * failure, the stored flags are kept or cleared through checkPurchasedItem. On success, the
     * inventory is queried and each flag is overwritten with what the store reports. Both paths
     * end by reloading the flags into the ad fields and rebuilding the banner.
     */
    private void initBilling() {
    	
    	// assemble the public key from its parts
		String fullPublicKey = 
				keyPart1 + 
				keyPart2 + 
				keyPart3 + 
				keyPart4 + 
				keyPart5 + 
				keyPart6 + 
				keyPart7 + 
				keyPart8 + 
				keyPart9 + 
				keyPart10;
		
		// drop the last character
		fullPublicKey = fullPublicKey.substring(0, fullPublicKey.length() - 1);
        billingHelper = new BillingHelper(this, fullPublicKey);
        
        // Built before setup starts, so the setup callback can hand it to queryInventory.
        final InventoryListener inventoryListener = new InventoryListener () {
        	
			@Override
			public void onQueryPurchases(PurchaseResult result, Inventory inv) {
				if (billingHelper == null) {
					return;
				} 
				// On a failed query, three flags go through checkPurchasedItem in one editor and
				// one commit. is_print_user is not passed through it and keeps its stored value.
				if (result.isFailure()) {
					final Editor editor = preferences.edit();
					checkPurchasedItem("is_premium_user", editor);
					checkPurchasedItem("is_addfree_user", editor);
					checkPurchasedItem("is_gdrive_user", editor);
					editor.commit();
					
					isPremiumUser = preferences.getBoolean("is_premium_user", Boolean.FALSE);
			    	isAddFreeUser = preferences.getBoolean("is_addfree_user", Boolean.FALSE);
			    	gdriveUser = preferences.getBoolean("is_gdrive_user", Boolean.FALSE);
			    	adFreeOverride = preferences.getBoolean("is_print_user", Boolean.FALSE);
			    	setupBannerAd();
				} else {
			    	// Each savePreference commits on its own. A commit that changes a value also
			    	// triggers onSharedPreferenceChanged, which reloads the same fields.
			    	savePreference("is_premium_user", inv.hasPurchase("premium_user"));
			    	savePreference("is_addfree_user", inv.hasPurchase("adfree_user"));
			    	savePreference("is_gdrive_user", inv.hasPurchase("gdrive_user"));
			    	savePreference("is_print_user", inv.hasPurchase("print_user"));
			    	isPremiumUser = preferences.getBoolean("is_premium_user", Boolean.FALSE);
			    	isAddFreeUser = preferences.getBoolean("is_addfree_user", Boolean.FALSE);
			    	gdriveUser = preferences.getBoolean("is_gdrive_user", Boolean.FALSE);
			    	adFreeOverride = preferences.getBoolean("is_print_user", Boolean.FALSE);
			    	setupBannerAd();
				}
			}
		};

		billingHelper.startSetup(new PurchaseListener() {

			@Override
			public void onPurchaseResult(PurchaseResult result) {
				// This failure branch runs even if billingHelper is already null, because the null
				// check comes only before the inventory query.
				if (!result.isSuccess()) {
					final Editor editor = preferences.edit();
					checkPurchasedItem("is_premium_user", editor);
					checkPurchasedItem("is_addfree_user", editor);
					checkPurchasedItem("is_gdrive_user", editor);
					editor.commit();
					
					isPremiumUser = preferences.getBoolean("is_premium_user", Boolean.FALSE);
			    	isAddFreeUser = preferences.getBoolean("is_addfree_user", Boolean.FALSE);
			    	gdriveUser = preferences.getBoolean("is_gdrive_user", Boolean.FALSE);
			    	adFreeOverride = preferences.getBoolean("is_print_user", Boolean.FALSE);
			    	setupBannerAd();
				} else if (billingHelper == null) {
					return;
				} else {
					billingHelper.queryInventory(inventoryListener); 
				}
			}
		}
        );
	}

	/**
	 * Shows the vote screen two seconds after startup, only when hasvoted is false and
	 * checkCounter on the asked counter with 1 returns true. The Handler belongs to the thread
	 * that runs onCreate, so the Runnable runs there.
	 */
	private void askForVote() {
    	boolean hasVoted = preferences.getBoolean("hasvoted", Boolean.FALSE);
    	if (!hasVoted) {
    		boolean canAsk = PrefUtils.checkCounter(preferences, "asked", 1);
    		if (canAsk) {
    			Handler h = new Handler();
                h.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
                            // Selection 11 is the vote screen. This runs after onCreate's
                            // showFragment(1), so the vote screen replaces recent files and the
                            // recent-files screen goes onto the back stack.
                            StartActivity.this.showFragment(11);
                        } catch (Exception e) {
                            // If switching screens throws, hasvoted is written false and the
                            // activity continues.
                            Editor editor = preferences.edit();
                            editor.putBoolean("hasvoted", Boolean.FALSE);
                            editor.commit();
                        }
					}
				}, 2000);
    		} 
    	}
    }
	
	/**
	 * Stores 1 under tab_activity_track_index. All three open methods call this before starting
	 * their task.
	 */
	private void saveTrackTabIndex() {
		Editor editor = getSettings().edit();
		editor.putInt("tab_activity_track_index", 1);
        editor.commit();
	}

	/**
	 * Decides a flag's value when billing cannot be reached. A flag that is already false is
	 * written false again. A true flag stays true unless checkCounter on asked_billing with 5
	 * returns true; then the user is alerted and the flag is cleared. The writes go into the
	 * caller's editor, which commits them together.
	 */
	private void checkPurchasedItem(String purchaseType, Editor editor) {
		if (preferences.getBoolean(purchaseType, Boolean.FALSE)) {
			if (PrefUtils.checkCounter(preferences, "asked_billing", 5)) {
				Crouton.makeText(this, "Unable to check the purchased item: " + purchaseType + ". please connect to the Internet", Style.ALERT).show();
				editor.putBoolean(purchaseType, Boolean.FALSE);
			}
		} else {
			editor.putBoolean(purchaseType, Boolean.FALSE);
		}
	}

	/**
	 * Commits at once, so each call is a separate write and a separate change notification.
	 */
	private void savePreference(String name, boolean purchased) {
		final Editor editor = preferences.edit();
    	editor.putBoolean(name, purchased);
    	editor.commit();
	}

    @Override
    public void showPurchaseScreen() {
    	// Selection 7 is PurchaseFragment.
    	this.showFragment(7);
    }

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public void clearLocale() {
		this.locale = null;
	}

	@Override
	public void openFile(File file) {
		// A null file is ignored, and no tab index is written.
		if (file != null) {
        	saveTrackTabIndex();
            new FileOpenTask(this, SessionManager.getInstance(), openFileView).execute(file);
    	}
	}

	@Override
	public void openStream(InputStream inputStream) {
		saveTrackTabIndex();
        // The null argument means the stream has no file name, unlike openNamedStream.
        new StreamOpenTask(this, SessionManager.getInstance(), openFileView, null).execute(inputStream);
	}

	@Override
	public void launchPurchase(String itemType, PurchaseFragment purchaseFragment) {
		// Request code 10001 must match the case in onActivityResult, which passes the result back
		// to the helper.
		try {
    		if (billingHelper != null) {
    			billingHelper.launchPurchaseFlow(this, itemType, 10001, new PurchaseFlowListener(this, preferences, purchaseFragment));
    		}
    	} catch (IllegalStateException ise) {
    		// On IllegalStateException, the helper's pending async operation is ended and the flow
    		// is launched once more. An exception from this retry is not caught here.
    		billingHelper.endAsyncOperation();
    		billingHelper.launchPurchaseFlow(this, itemType, 10001, new PurchaseFlowListener(this, preferences, purchaseFragment));
    	}
	}
    
	@Override
	public void openNamedStream(String filename, InputStream inputStream) {
		saveTrackTabIndex();
        // Same as openStream, but passes the file name to the task.
        new StreamOpenTask(this, SessionManager.getInstance(), openFileView, filename).execute(inputStream);
	}

	@Override
	public void setLocale(Locale locale) {
		// After storing the locale, this switches to selection 12, the translation screen, which
		// reads it back through getLocale.
		this.locale = locale;
		showFragment(12);
	}

	/**
	 * Maps a selection number to a new fragment instance and puts it in the container, tagged
	 * CFRAG. An unknown number shows nothing, yet currentFragmentSelection is still overwritten.
	 */
	@Override
	public void showFragment(int selection) {
		Fragment newFragment = null;
		currentFragmentSelection = selection;
		switch (selection) {
			case 0:
				newFragment = new HomeFragment();
				break;
			case 1:
				newFragment  = new RecentFilesFragment();
				break;
			case 2:
				newFragment = new FavoritesFragment();
				break;
		    case 3:
		    	newFragment = new WebSearchFragment();
		    	break;
		    case 4: 
				newFragment = new FileListFragment();
		    	break;
		    case 5:
		    	newFragment = new FilePickerFragment();
				break;
			case 6:
				// Decided at call time. Before billing reports, hasPremiumAccess is true, so the
				// Drive file list is shown.
				if (hasPremiumAccess()) {
					newFragment = new GDriveFilesFragment();
				} else {
					newFragment = new GDrivePurchaseFragment();
				}
				break;
			case 7:
				newFragment = new PurchaseFragment();
				break;
			case 8:
				newFragment = new LanguageFragment();
				break;
			case 9:
				newFragment  = new AppSettingsFragment();
				break;
			case 10:
				newFragment = new ScannerFragment();
				break;
			case 11:
				newFragment = new VoteFragment();
				break;
			case 12:
				newFragment = new TranslationFragment();
				break;
		}
		if (newFragment != null) {
			// Alerts left over from the previous screen are dismissed before the switch.
			Crouton.cancelAllCroutons();
			// Show the fragment in 'fragment_container'; the first one is not on the back stack, so back from it leaves
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newFragment, "CFRAG");
			// Example: the first call in onCreate finds the container empty and commits with no
			// back stack entry, while the vote screen shown two seconds later is pushed onto it.
			if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
				transaction.addToBackStack("CFRAG");
			}
			transaction.commit();
			if (drawerLayout != null) {
				drawerLayout.closeDrawers();
			}
		}
	}

	@Override
	public void showInfoFragment(String title) {
		// The info screen is added over the current one instead of replacing it. It carries no
		// tag, so dispatchKeyEvent still finds the CFRAG screen beneath it.
		InfoFragment newFragment = new InfoFragment();
		newFragment.setTitle(title);
		// Add the fragment to 'fragment_container'
		getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).add(R.id.fragment_container, newFragment).addToBackStack("CFRAG").commit();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the CFRAG fragment is the file picker, it receives every key event and its return
		// value is final. Otherwise normal handling applies.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("CFRAG");
		if (fragment != null && fragment instanceof FilePickerFragment)
			return ((FilePickerFragment) fragment).dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Routes results by request code: 10001 back to billing, the cover request to the jacket
	    // update. Other codes only reach super.
	    switch (requestCode) {
            case 10001:
                // the purchase flow's result completes the purchase
                if (billingHelper != null) {
                    billingHelper.handleActivityResult(requestCode, resultCode, data);
                }
                break;
            case CoverHolderOnClickListener.REQUEST_PICK_COVER:
                if (resultCode == RESULT_OK && data != null) {
                    // A null path here, or from prepareCoverFile, ends in the failure alert below.
                    String coverUri = PrefUtils.getPathFromIntent(this, data);
                    if (coverUri != null) {
                        coverUri = PrefUtils.prepareCoverFile(coverUri);
                    }
                    // The cover item waiting for this result is fetched from the singleton. If
                    // none is held, the failure alert shows.
                    final CoverItemViewHolder chosenHolder = CoverFileIntentSaveManager.getInstance().getHolderInstance();
                    if (coverUri != null && chosenHolder != null) {
                        // thumbPath is set before the listener is created, so both callbacks work
                        // on the prepared file.
                        chosenHolder.thumbPath = coverUri;
                        new CoverHolderOnClickListener(chosenHolder,
                            this,
                            new JacketUpdatedListener() {

                                @Override
                                public void jacketUpdateCanceled() {
                                    // On cancel, only the prepared file is deleted. The holder
                                    // stays in the singleton.
                                    File file = new File(chosenHolder.thumbPath);
                                    file.delete();
                                }

                                @Override
                                public void jacketUpdated(File newJacketFile) {
                                    try {
                                        // Only the recent list and the info screen show covers, so
                                        // only they are refreshed. The holder is then cleared and
                                        // the prepared file is deleted.
                                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                        if (fragment instanceof RecentFilesFragment) {
                                            ((RecentFilesFragment)fragment).setupRecentList();
                                        } else if (fragment instanceof InfoFragment) {
                                            ((InfoFragment)fragment).refresh();
                                        }
                                        CoverFileIntentSaveManager.getInstance().clearHolderInstance();
                                        new File(chosenHolder.thumbPath).delete();
                                    } catch (Exception e) {
                                        // Any failure while refreshing is printed to standard
                                        // error, not shown to the user.
                                        System.err.println(e);
                                    }
                                }})
                        .createCrouton();
                    } else {
                        Crouton.makeText(this, R.string.view_jacket_failed, Style.ALERT).show();
                    }
                }
                
                break;
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		EasyTracker.getInstance().setContext(this);
		// The image loader is initialised before any fragment is created, since every screen here
		// is created later in onCreate.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		setContentView(R.layout.activity_start);
        adView = (AdView) findViewById(R.id.adView);
        adFakeView = (LinearLayout) findViewById(R.id.adFakeView);
		openFileView = getLayoutInflater().inflate(R.layout.view_open_file, null);
		// Must come before initBilling, askForVote and the other steps below, which all read
		// preferences.
		preferences = getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);
		
		// left_drawer exists only in the slide-out layout. There, the home button, shadow, toggle
		// and drawer fragment are set up. Otherwise the drawer fragment goes into a fixed
		// container, and drawerLayout and drawerToggle stay null.
		if (findViewById(R.id.left_drawer) != null) {
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
	        drawerToggle = new ActionBarDrawerToggle(
	                this,
	                drawerLayout,
	                R.drawable.ic_drawer_dark,
	                R.string.drawer_open,
	                R.string.drawer_close
	        );
	        drawerLayout.setDrawerListener(new DrawerToggleListener(drawerToggle));
	        drawerToggle.syncState();
	        getSupportFragmentManager().beginTransaction().add(R.id.fragment_drawer, drawerFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_drawer_container, drawerFragment).commit();
		}
        // Returns before the connection is made, so getScannerService may still return null after
        // onCreate.
        bindService(new Intent(this, AllSongFileScannerService.class), scannerConnection, Context.BIND_AUTO_CREATE);
        initBilling();
        askForVote();
        // Selection 1, recent files, is the start screen. It commits before the vote Runnable
        // fires and before an intent file starts opening.
        showFragment(1);
        handleIncomingIntent();
        recordVisitAndScheduleDaily();
        expireBadgerPurchases();
        resetDailyCounters();
    }
	
	@Override
    public void onDestroy() {
        // Billing is disposed and nulled so late callbacks stop. The unbind pairs with the
        // bindService in onCreate.
        super.onDestroy();
        Crouton.cancelAllCroutons();
		if (billingHelper != null) {
	        billingHelper.dispose();
	        billingHelper = null;
		}
		unbindService(scannerConnection);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// the toggle only exists in the layout with a drawer
		if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Fragments restored by the system already fill the container, so this replacement is
		// pushed onto the back stack. A missing value gives 1.
		showFragment(savedInstanceState.getInt("current_fragment_selection", 1));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("current_fragment_selection", currentFragmentSelection);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any key change, not only a purchase key, reloads all four flags and rebuilds the banner.
		// The listener is registered only on preferences, so sharedPreferences and preferences are
		// the same file.
		isPremiumUser = sharedPreferences.getBoolean("is_premium_user", Boolean.FALSE);
    	isAddFreeUser = sharedPreferences.getBoolean("is_addfree_user", Boolean.FALSE);
    	gdriveUser = sharedPreferences.getBoolean("is_gdrive_user", Boolean.FALSE);
    	adFreeOverride = preferences.getBoolean("is_print_user", Boolean.FALSE);
    	setupBannerAd();
	}

	@Override
	public SharedPreferences getSettings() {
		return preferences;
	}

	@Override
	public void showFragmentAnimated() {
		// Adds the file list over the current screen without a tag and without updating
		// currentFragmentSelection, so a restore returns to the screen underneath.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_left, R.anim.exit_left).add(R.id.fragment_container, new FileListFragment()).addToBackStack("CFRAG").commit();
	}

    /**
     * Access is granted while the purchase state is still unknown.
     */
    @Override
	public boolean hasPremiumAccess() {
		// Example: gdriveUser false and isPremiumUser true gives true; both false gives false;
		// either one still null gives true.
		return gdriveUser == null || isPremiumUser == null || gdriveUser || isPremiumUser;
	}

	@Override
	public AllSongFileScannerService getScannerService() {
		// Null until the service connects, and again after it disconnects.
		return scannerService;
	}

	@Override
	public void showHome() {
		// Home means selection 1, recent files, not selection 0, HomeFragment.
		showFragment(1);
	}

	@Override
	public boolean areAdsEnabled() {
		return isAdsEnabled();
	}

	/** Installed from the Amazon store, whose page the rate prompt then opens. */
	@Override
	public boolean isAmazonStore() {
		// The installer name is null for installs with no recorded installer, and equals on the
		// constant then gives false.
		return "com.amazon.venezia".equals(getPackageManager().getInstallerPackageName(getPackageName()));
	}
}
