/*
 * Exercises the coin shop reached from the shop's coin button: the product list, a purchase the
 * billing service ends unpaid, a purchase already held being credited at startup, the error shown
 * with no active network, and the invite code field. Before each test a GameServerStandIn starts
 * and the growtree.server property points at it. The agreement and save-data alert are marked read
 * so no dialog covers the shop. Tests that need billing call bindBillingStandIn before the
 * activity is built.
 */
package jp.co.telvivio.growtree.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.inapp.billing.service.BillingStandInService;

import java.util.function.BooleanSupplier;

import jp.co.telvivio.growtree.dialog.AlertDialogFragment;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.fragment.BaseFragment;
import jp.co.telvivio.growtree.fragment.ShopFragment;
import jp.co.telvivio.rollingzombie.MainActivity;
import jp.co.telvivio.rollingzombie.R;
import jp.co.telvivio.server.GameServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coin shop (shop, coin button) with the billing stand-in and the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private GameServerStandIn server;
	private MainActivity activity;

	@Before
	public void startServer() throws Exception {
		server = new GameServerStandIn(0);
		System.setProperty("growtree.server", server.baseAddress());
		GamePrefs.setPolicyEnd(true);
		// ScreensTest has to dismiss this save-data alert by hand; marking it read keeps it from
		// covering the coin shop.
		GamePrefs.setSaveAlertRead(true);
	}

	@After
	public void stopServer() {
		server.stop();
		System.setProperty("growtree.server", "http://127.0.0.1:50042"); // the pom's setting: no test reaches the code's addresses
	}

	/**
	 * Routes a bindService call with the billing bind intent to BillingStandInService's binder.
	 */
	private void bindBillingStandIn() {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName(app, BillingStandInService.class),
				Robolectric.setupService(BillingStandInService.class).onBind(null));
	}

	private void openCoinShop() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// As the game's shop button does once its fade ends (OpenShopListener); the game's tutorial, which a
		// new player is in, keeps the shop closed.
		BaseFragment.replaceWith(activity.getSupportFragmentManager(), R.id.fragmentContainer, ShopFragment.newInstance(), true);
		// The shop's views appear only after the transaction runs, so the coin button is waited
		// for.
		await(() -> activity.findViewById(R.id.coinBuyBtn) != null);
		click(R.id.coinBuyBtn);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (at most 10 s), letting background tasks run. */
	private static void await(BooleanSupplier condition) {
		// Yields between checks and fails with "timed out" once 10 s have passed.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.yield()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void listsTheFiveProductsAndAPurchaseEndsUnpaid() {
		bindBillingStandIn();
		openCoinShop();
		ListView list = activity.findViewById(R.id.listViewAddon);
		// Waits for all five products and at least one laid-out row, since getChildAt(0) is read
		// next.
		await(() -> list.getAdapter().getCount() == 5 && list.getChildCount() > 0);
		assertEquals("Product 1", ((TextView) list.getChildAt(0).findViewById(R.id.textViewAddonName)).getText().toString());
		View cell = list.getAdapter().getView(0, null, list); // a cell taken off the screen and shown again
		ViewGroup content = activity.findViewById(android.R.id.content);
		content.addView(cell);
		content.removeView(cell);
		// The cell is attached, detached and attached again, so the touch below checks it still
		// reacts after being re-shown.
		content.addView(cell);
		cell.findViewById(R.id.viewGroupCellButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Pressing the cell turns its name yellow.
		assertEquals(activity.getResources().getColor(R.color.yellow), ((TextView) cell.findViewById(R.id.textViewAddonName)).getCurrentTextColor());
		content.removeView(cell);

		list.getChildAt(0).findViewById(R.id.viewGroupCellButton).performClick();
		DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.TAG);
		((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The billing service ends this purchase unpaid, so only the cancel toast shows and no
		// D-points are kept waiting to be shown.
		assertEquals(activity.getString(R.string.IDS_MSG_CANCELLED_PURCHASE), ShadowToast.getTextOfLatestToast());
		assertEquals(0, GamePrefs.getUnshownPurchaseDp());
	}

	@Test
	public void aPurchaseTheStoreHoldsIsCreditedAtStart() {
		// The billing service already holds a purchase of the second SKU before the app starts.
		BillingStandInService.addPurchase(BillingManager.skuList[1]);
		bindBillingStandIn();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageDialog.TAG) != null);
		String message = activity.getSupportFragmentManager().findFragmentByTag(MessageDialog.TAG).getArguments().getString("ARG_MESSAGE");
		// At startup the held purchase is credited and the message reports 16 D-points.
		assertEquals(String.format(activity.getString(R.string.IDS_MSG_PURCHASED), 16), message);
	}

	@Test
	public void withoutProductsTheShopAsksTheDevicesConnectivity() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network, and with no billing bound, the shop shows the
		// SYSTEMMESSAGEDIALOG_ERROR dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		openCoinShop();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SYSTEMMESSAGEDIALOG_ERROR"));
	}

	@Test
	public void typingACodeEnablesTheSendButtonAndClearingItDisablesIt() {
		openCoinShop();
		click(R.id.imageButtonInvite);
		click(R.id.imageButtonInputCodeView);
		EditText code = activity.findViewById(R.id.editTextCode);
		// The send button starts disabled with an empty field, is enabled by any typed code and is
		// disabled again when the field is cleared.
		assertFalse(activity.findViewById(R.id.imageButtonSendCode).isEnabled());
		code.setText("12345678");
		assertTrue(activity.findViewById(R.id.imageButtonSendCode).isEnabled());
		code.setText("");
		assertFalse(activity.findViewById(R.id.imageButtonSendCode).isEnabled());
	}
}
