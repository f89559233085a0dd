/*
 * Static entry points that forward every call, arguments unchanged, to a_2; the class keeps no
 * state beyond its constants. Two call shapes occur: most methods call a_2.a() and invoke a method
 * on the returned object, while achieve, the three-argument childAchieve, getOfferWallLayout,
 * monthlyIn, monthlyOut, multiAchieve and payInApp call a_2.a(), discard its result, then call a
 * static a_2 method.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import net.jalnedor.appdriver.sdk.compress.a_2;

public final class ADAService {
   public static final int MODE_GYRO = 2;
   public static final String REWARD_LANDSCAPE = "landscape";
   /**
    * The only non-final constant, so code anywhere can reassign this request code at runtime; the
    * other values are fixed.
    */
   public static int REWARD_ACTIVITY_REQUEST_CODE = 8595;
   public static final String REWARD_PORTRAIT = "portrait";
   /**
    * Result values 0 and 1, distinct from each other as compared by callers of this class.
    */
   public static final int REWARD_ACTIVITY_FAILD = 0;
   public static final int REWARD_ACTIVITY_SUCCESS = 1;
   /**
    * The three mode values 0, 1 and 2 are distinct, with MODE_REWORD at zero.
    */
   public static final int MODE_PROMOTION = 1;
   public static final int MODE_REWORD = 0;

   /**
    * Static shape: a_2.a() is called for nothing but its own effect before a_2.a(activity, key)
    * runs.
    */
   public static void achieve(Activity activity, String key) {
      a_2.a();
      a_2.a(activity, key);
   }

   public static void childAchieve(Activity activity, String key) {
      // The two childAchieve overloads take different paths: this one calls b on the returned
      // object, the three-argument one calls a static method.
      a_2.a().b(activity, key);
   }

   public static void childAchieve(Activity activity, String key, String value) {
      a_2.a();
      a_2.a(activity, key, value);
   }

   public static void executeDirectClick(Activity activity, int i, String value, int j) {
      a_2.a().b(activity, i, value, j);
   }

   public static FrameLayout getOfferWallLayout(Activity activity, int i, String key) {
      a_2.a();
      return a_2.a(activity, i, key);
   }

   public static void monthlyIn(Activity activity, String key) {
      a_2.a();
      a_2.c(activity, key);
   }

   public static void monthlyOut(Activity activity, String key){
      a_2.a();
      a_2.d(activity, key);
   }

   public static void multiAchieve(Activity activity) {
      a_2.a();
      a_2.a_4(activity);
   }

   public static void openCrossWall(Activity activity, int key) {
      a_2.a().a(activity, key);
   }

   public static void openCrossWall(Activity activity, int key, String value) {
      a_2.a().d(activity, key, value);
   }

   public static void openInterstitial(Activity activity, int key) {
      a_2.a().b(activity, key);
   }

   public static void openInterstitial(Activity activity, int key, String value) {
      a_2.a().e(activity, key, value);
   }

   public static void openOfferWall(Activity activity, int key, String value) {
      a_2.a().c(activity, key, value);
   }

   public static void openOfferWallDetail(Activity activity, int key, String value, int j) {
      a_2.a().a(activity, key, value, j);
   }

   public static void openOfferWallItemOption(Activity activity, int key, String value, String label, int j, String option, String extra) {
      a_2.a().a(activity, key, value, label, j, option, extra);
   }

   public static void payInApp(Activity activity,  String key, String name, float f, int i, String extra) {
      a_2.a();
      a_2.a(activity, key, name, f, i, extra);
   }

   public static void setup(Activity activity, int key, String value) {
      // The two setup overloads reach different methods, a_5 here and a with the option below,
      // while both setupInSandbox overloads reach overloads of b.
      a_2.a().a_5(activity, key, value);
   }

   public static void setup(Activity activity, int key, String value, ADAServiceOption option) {
      a_2.a().a(activity, key, value, option);
   }

   public static void setupInSandbox(Activity activity, int key, String value) {
      a_2.a().b(activity, key, value);
   }

   public static void setupInSandbox(Activity activity, int key, String value, ADAServiceOption option) {
      a_2.a().b(activity, key, value, option);
   }
}
