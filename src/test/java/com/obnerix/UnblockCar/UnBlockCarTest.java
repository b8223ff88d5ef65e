/*
 * Robolectric tests that start the UnBlockCar activity from the package's launch intent, then
 * check its ad banner, its exit dialog and its more-games web page. Setup builds the activity
 * through setup(), keeps the content view and idles the main looper. That idle runs the stub
 * AdView's posted onAdLoaded before any test looks at the views. The tests reach the banner
 * through fixed child positions of the content view and drive the game through the activity's
 * static getAd and getInstance.
 */
package com.obnerix.UnblockCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UnBlockCarTest {
    private ActivityController<UnBlockCar> controller;
    private UnBlockCar activity;
    /**
     * The android.R.id.content frame, whose first child is the game's m_topLayout and whose second
     * is the banner's container.
     */
    private ViewGroup content;

    /** Starts the activity the way the launcher does: through the package's launch intent. */
    @Before
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obnerix.UnblockCar");
        // If the manifest names no launcher activity, launch is null and this line fails with a
        // NullPointerException rather than an assertion.
        assertEquals(UnBlockCar.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(UnBlockCar.class, launch).setup();
        activity = controller.get();
        content = activity.findViewById(android.R.id.content);
        // Runs the onAdLoaded that the stub AdView posts from loadAd, so the banner's container is
        // already in place when each test begins.
        ShadowLooper.idleMainLooper();
    }

    private AdView banner() {
        // Child 1 of content is the container beside m_topLayout, and its child 0 is the AdView. A
        // change to that order makes this cast or index fail.
        return (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    private static void assertAtBottom(View view) {
        // getRules is indexed by the rule constant, and a boolean rule that is set holds
        // RelativeLayout.TRUE (-1), while an unset one holds 0.
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void startShowsTheBannerAtTheBottomOfItsContainer() {
        assertSame(activity.m_topLayout, content.getChildAt(0));
        assertAtBottom(banner());
        assertSame(activity, UnBlockCar.getAd());
        // Drives the activity through to destroy, so the test also fails if teardown throws.
        controller.pause().stop().destroy();
    }

    @Test
    public void aLaterLoadAddsNoSecondContainer() {
        // A second load fires onAdLoaded again. The counts below show that it does not add another
        // container or another banner.
        banner().loadAd(new AdRequest.Builder().build());
        ShadowLooper.idleMainLooper();
        assertEquals(2, content.getChildCount());
        assertEquals(1, ((ViewGroup) content.getChildAt(1)).getChildCount());
    }

    @Test
    public void theGameHidesAndShowsTheBanner() {
        UnBlockCar ad = UnBlockCar.getAd();
        ad.adhide();
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertAtBottom(banner());
        ad.adshow();
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertAtBottom(banner());
        // adup and addown are each called on a hidden banner, so VISIBLE afterwards shows that
        // they also reveal it. Their position is not checked.
        ad.adhide();
        ad.adup();
        assertEquals(View.VISIBLE, banner().getVisibility());
        ad.adhide();
        ad.addown();
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    /** Shows the exit dialog as the game's Back does, under the given default locale. */
    private static AlertDialog exitDialog(Locale locale) {
        Locale before = Locale.getDefault();
        // The default locale is only changed around getInstance, so the texts are picked while the
        // dialog is built.
        Locale.setDefault(locale);
        try {
            UnBlockCar.getInstance();
        } finally {
            // Restoring in finally keeps a throwing getInstance from leaving the locale changed
            // for later tests.
            Locale.setDefault(before);
        }
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Expects title, message, positive button and negative button, in that order. Fewer than four
     * texts throws ArrayIndexOutOfBoundsException.
     */
    private static void assertTexts(AlertDialog dialog, String... texts) {
        assertTrue(dialog.isShowing());
        assertEquals(texts[0], shadowOf(dialog).getTitle().toString());
        assertEquals(texts[1], shadowOf(dialog).getMessage().toString());
        assertEquals(texts[2], dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(texts[3], dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void backShowsAnEnglishExitDialogThatCannotBeCancelled() {
        AlertDialog dialog = exitDialog(Locale.US);
        assertTexts(dialog, "Alert", "Are you sure you want to exit?", "Yes", "No");
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void listedLanguagesReadTheirOwnTexts() {
        // Russian and Spanish are given with no country, while Chinese and Japanese carry one.
        assertTexts(exitDialog(new Locale("ru")), "Внимание", "Вы уверены, что хотите выйти?", "Да", "Нет");
        assertTexts(exitDialog(Locale.CHINA), "提示", "您确定要退出吗？", "是", "否");
        assertTexts(exitDialog(Locale.JAPAN), "警告", "終了してもよろしいですか？", "はい", "いいえ");
        assertTexts(exitDialog(new Locale("es")), "Alerta", "¿Seguro que quieres salir?", "Sí", "No");
    }

    @Test
    public void anUnlistedLanguageFallsBackToEnglish() {
        // fr_FR is not among the listed languages, so the English texts are expected.
        assertTexts(exitDialog(Locale.FRANCE), "Alert", "Are you sure you want to exit?", "Yes", "No");
    }

    @Test
    public void noDismissesTheExitDialog() {
        AlertDialog dialog = exitDialog(Locale.US);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hideAlertboxDismissesTheExitDialog() {
        // Called before any dialog exists, so it must not throw when nothing is showing.
        activity.hide_alertbox();
        AlertDialog dialog = exitDialog(Locale.US);
        activity.hide_alertbox();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openWebviewShowsTheMoreGamesPageOverTheGameOnce() {
        activity.openWebview();
        // The second call must not stack a second page, which the child count of 1 below confirms.
        activity.openWebview();
        ShadowLooper.idleMainLooper();
        WebSettings settings = activity.m_webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
        assertEquals("http://games.example/AndroidApps.aspx", shadowOf(activity.m_webView).getLastLoadedUrl());
        assertEquals(1, activity.m_topLayout.getChildCount());
        // The image view is expected to cover the whole content area, and the back button to end
        // exactly at its bottom edge.
        assertEquals(content.getWidth(), activity.m_imageView.getWidth());
        assertEquals(content.getHeight(), activity.m_imageView.getHeight());
        assertTrue(activity.m_backButton.getHeight() > 0);
        assertEquals(content.getHeight(), activity.m_backButton.getBottom());
    }

    @Test
    public void theCloseButtonTakesThePageAwayAndItOpensAgain() {
        activity.openWebview();
        activity.m_backButton.performClick();
        // The click leaves m_topLayout empty, and the next openWebview must add the page again.
        assertEquals(0, activity.m_topLayout.getChildCount());
        activity.openWebview();
        assertEquals(1, activity.m_topLayout.getChildCount());
    }
}
