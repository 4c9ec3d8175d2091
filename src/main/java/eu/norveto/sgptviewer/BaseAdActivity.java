/*
 * Shared base for screens that carry ads: it loads a banner and an interstitial unless the user
 * counts as ad free, and limits how often the interstitial is shown using counters kept in the
 * preferences store each subclass returns from getSettings. A subclass first assigns adView,
 * adFakeView, isAddFreeUser and isPremiumUser, then calls setupBannerAd and setupInterstitialAds.
 * Later calls to maybeShowInterstitial read and raise the counters, and resetDailyCounters zeroes
 * them once a new local day has begun. The lifecycle overrides forward pause, resume and destroy
 * to the banner, and start and stop to the analytics tracker.
 */
package eu.norveto.sgptviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.util.ads.InterstitialAdWrapper;
import eu.norveto.sgptviewer.util.ads.InterstitialController;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class BaseAdActivity extends ActionBarActivity {

  /**
   * Banner view assigned by the subclass from its layout; while it is null, setupBannerAd and the
   * lifecycle forwards do nothing.
   */
  protected AdView adView;
  /**
   * Placeholder that setupBannerAd hides in both branches without a null check, so it must be
   * assigned whenever adView is.
   */
  protected LinearLayout adFakeView = null;
  private InterstitialAd interstitialAd;
  /**
   * Wrapper over interstitialAd that maybeShowInterstitial queries and shows; it stays null until
   * setupInterstitial runs, which never happens when skipInterstitial is set.
   */
  protected InterstitialController interstitial;
  /**
   * When true before setupInterstitialAds, no interstitial is created and onAdsSkipped runs at
   * once.
   */
  protected boolean skipInterstitial = false;

  /**
   * These are three-state flags where null means not yet known. isAdFree treats either ad-free
   * flag being null as not ad free, so both must be set before the ad setup calls. adFreeOverride
   * is read only by isAdFreeOverride.
   */
  protected Boolean isPremiumUser = null;
  protected Boolean isAddFreeUser = null;
  protected Boolean adFreeOverride = null;

  /**
   * Whether ads are enabled.
   *
   * @return true if ads may be present (even if not actually showing), false otherwise
   */
  protected static boolean isAdsEnabled() {
    // Constant true, so any branch guarded by this check always runs.
    return true;
  }

  /**
   * True when the connectivity service reports an active network entry; a null entry, meaning no
   * active network, gives false.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    return networkInfo != null;
  }

  public void showError() {
    Crouton.makeText(this, R.string.frag_websearch_error_1, Style.ALERT).show();
  }

  /**
   * Needs adView, adFakeView and both ad-free flags set first. The empty listener keeps the
   * library's no-op callbacks. When the user is not ad free, the banner is made visible and a
   * request is loaded. In both cases the placeholder is hidden, and when the user is ad free the
   * banner is hidden too.
   */
  protected void setupBannerAd() {

    if( adView != null ) {
      adView.setAdListener(new AdListener() {
      });

      if ( !isAdFree() ) {
        adView.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder()
          .build();
        adView.loadAd(adRequest);
        adFakeView.setVisibility(View.GONE);
      } else {
        adFakeView.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Midnight today in local time, in milliseconds. Counters reset once the last stamp plus one
   * day has come. A stamp at midnight of day 1 resets on day 2. A missing stamp resets and is
   * written.
   */
  protected void resetDailyCounters() {
    Calendar calendar = Calendar.getInstance();

    // Clearing everything from milliseconds up to the hour leaves todayMillis at the start of the
    // current local day.
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.HOUR_OF_DAY, 0);

    long todayMillis   = calendar.getTimeInMillis();

    // A missing stamp reads as 0, whose next day falls in 1970 and so is at or before today; the
    // first call therefore always resets.
    long lastTime = getSettings().getLong("interstitial_displayed_timestamp", 0);

    GregorianCalendar nextDay  = new GregorianCalendar();
    nextDay.setTimeInMillis(lastTime);
    // Adding a day of the year rolls the year over at year end and keeps the wall-clock time
    // across a daylight-saving change, so a midnight stamp maps to the next midnight.
    nextDay.add(GregorianCalendar.DAY_OF_YEAR, 1);
    long resetTime = nextDay.getTimeInMillis();

    if( resetTime <= todayMillis ) {
      // The stamp written is today's midnight, not the current time, so the next reset comes at
      // the following midnight; commit writes synchronously before returning.
      SharedPreferences.Editor editor = getSettings().edit();
      editor.putLong("interstitial_displayed_timestamp",todayMillis);
      editor.putInt("interstitial_displayed_counter", 0);
      editor.putInt("interstitial_notdisplayed_counter", 0);
      editor.commit();
    }
  }

  /**
   * Runs when the interstitial is skipped at setup or dismissed by the user.
   */
  protected void onAdsSkipped() {
    // Hook for derived classes, does nothing by default.
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (adView != null) {
      adView.destroy();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (adView != null) {
      adView.pause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Reports each start and stop of the screen to the analytics tracker.
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }

  /**
   * Creates the interstitial ad and loads it unless the user is ad free
   */
  protected void setupInterstitial() {
    interstitialAd = new InterstitialAd(this);
    // Dismissal goes through onAdsSkipped, so a subclass continues the same way whether the ad was
    // shown and closed or never set up.
    interstitialAd.setAdListener(new AdListener() {

      /** Called when an interstitial ad is dismissed. */
      @Override
      public void onAdClosed() {
        onAdsSkipped();
      }
    });
    interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
    // An ad-free user gets the ad object and the wrapper without a load request, which keeps
    // interstitial non-null for maybeShowInterstitial.
    if (!isAdFree()) {
      AdRequest adRequest = new AdRequest.Builder()
        .build();
      interstitialAd.loadAd(adRequest);
    }
    interstitial = new InterstitialAdWrapper(interstitialAd);
  }

  /**
   * Call this function from the ads setup function in the activity
   */
  protected void setupInterstitialAds() {
    if (skipInterstitial) {
      onAdsSkipped();
    } else {
      setupInterstitial();
    }
  }

  /**
   * With both counters at 0, the first call only raises the skipped count to 1 and the second
   * raises it to 2. The third call shows the ad if it is ready. The skipped count is not reset on
   * a showing, so the second showing comes when the skipped count reaches 7, after five more
   * skips, and the third at 17, after ten more. Once three ads have been shown, nothing is
   * written. If the condition holds but the ad isn't ready, no counter changes and the next call
   * tries again.
   */
  protected void maybeShowInterstitial() {
    // The interstitial is shown after a growing number of skipped chances, at most three times
    try {

      String displayCounterId = "interstitial_displayed_counter";
      String notDisplayCounterId = "interstitial_notdisplayed_counter";

      int defaultVal = 0;

      int displayedCounter = getSettings().getInt(displayCounterId, defaultVal);
      int notDisplayedCounter = getSettings().getInt(notDisplayCounterId, defaultVal);

      if (
          (
              (displayedCounter < 3) && (

                  (displayedCounter == 0 && notDisplayedCounter > 1) ||
                      (displayedCounter == 1 && notDisplayedCounter > 6) ||
                      (displayedCounter == 2 && notDisplayedCounter > 16)

              )
          )
      ) {
        if ( interstitial.isReady() ) {
          SharedPreferences.Editor editSettings = getSettings().edit();
          // The displayed count is stored before show is called, so the showing is counted before
          // the ad appears.
          editSettings.putInt(displayCounterId, ++displayedCounter);
          editSettings.commit();
          interstitial.show();
        }
      } else {
        // Count the skipped chances only while the interstitial was displayed fewer than three times
        if ( displayedCounter < 3 ) {
          SharedPreferences.Editor editSettings = getSettings().edit();
          editSettings.putInt(notDisplayCounterId, ++notDisplayedCounter);
          editSettings.commit();
        }
      }
    } catch (Exception e ) {
      // Any failure here, such as a null settings store or interstitial, is only printed, and the
      // caller continues.
      e.printStackTrace();
    }
  }

  /**
   * Both flags must be known: with isAddFreeUser true and isPremiumUser null this still returns
   * false. Once both are set, either one being true is enough.
   */
  public boolean isAdFree() {
    if (isAddFreeUser != null && isPremiumUser != null ) {
      return isAddFreeUser || isPremiumUser;
    }
    return false;
  }


  public boolean isAdFreeOverride() {
    return this.adFreeOverride != null ? this.adFreeOverride : false;
  }

  /**
   * Store for the interstitial counters and the reset stamp; every counter method calls it, so it
   * must return non-null before they run.
   */
  public abstract SharedPreferences getSettings();
}
