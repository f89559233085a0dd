/*
 * Static helpers for Android views: converting dp to pixels, reading the screen size, and scaling
 * or setting padding, margins, text size and layout params. The dp conversion caches the display
 * density from the first context it sees and reuses it afterwards. The margin and size setters
 * edit the view's existing layout params in place and pass them back through setLayoutParams so
 * the view lays out again.
 */
package jp.co.telvivio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * レイアウト関連ユーティリティクラス。<br>
 * 　・Viewのpaddingの値をスケールする。<br>
 * 　・表示デバイスのサイズを取得する。<br>
 * 　・dp値をpx値に変換する。<br>
 * 　・LinearLayout.LayoutParamsのMarginを設定する。<br>
 * 　・RelativeLayout.LayoutParamsのMarginを設定する。<br>
 * 　・LayoutParamsのwidth, heightだけ設定する。<br>
 * 　・MotionEventSplittingEnabledフラグを立てる。<br>
 * 　・TextViewのテキストサイズをスケーリング。<br>
 * 　・ViewGroup.MarginLayoutParamsのMarginをスケーリング。<br>
 */
public class LayoutUtil {
	/** density is pixel-factor of dp.<br> */
	private static float density = 0;
	
	/**
	 * dp値をpx値に変換して返す。<br>
	 * dpiによるスケーリングをし、端数があれば四捨五入する。<br>
	 * 
	 * @param c コンテキスト。
	 * @param dp dp値を指定する。<br>
	 * @return 変換した結果を端数を四捨五入してintで返す。
	 */
	public static final int dpToPx(Context c, float dp) {
		// 0 means not read yet; after the first call the context argument is no longer consulted.
		if (0 == density) {
			density = c.getResources().getDisplayMetrics().density;
		}
		// Adding 0.5 before the int cast rounds positive results: 13 dp at density 1.5 gives 19.5,
		// then 20.0, then 20.
		return (int)(dp*density+0.5f); 
	}

	/**
	 * @param c
	 * @return 端末の画面サイズを返す。<br>
	 * @see android.view.Display#getSize(Point)
	 */
	@SuppressLint("NewApi") 
	public static final Point getDisplaySize(Context c) {
		final WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		final Display disp = wm.getDefaultDisplay();
		final Point ret = new Point();
		// getSize is used from HONEYCOMB_MR2 on; earlier releases read getWidth and getHeight
		// instead.
		if (Build.VERSION_CODES.HONEYCOMB_MR2 <= Build.VERSION.SDK_INT) {
			disp.getSize(ret);
		} else {
			ret.x = disp.getWidth();
			ret.y = disp.getHeight();
		}
		return ret;
	}

	/**
	 * Paddingの値をスケーリングする。
	 * @param v スケーリングするView。指定した値に従いpaddingを設定する。<br>
	 * @param scale スケーリングする係数を指定する。<br>
	 */
	public static final void scalePadding(View v, float scale) {
		// Each side is truncated after scaling: padding 15 at scale 1.5 becomes 22, not 23.
		v.setPadding(
				(int)(v.getPaddingLeft() * scale)
				, (int)(v.getPaddingTop() * scale)
				, (int)(v.getPaddingRight() * scale)
				, (int)(v.getPaddingBottom() * scale)
		);		
	}
	
	/** 
	 * @param v サイズをセットするView。<br>
	 * @param width 設定する幅(px)を指定する。<br> 
	 */
	public static final void setWidth(View v, int width) {
		// Expects the view to already have layout params; width is replaced in place and the
		// params are reassigned so the change takes effect.
		final ViewGroup.LayoutParams lpLayoutParams = v.getLayoutParams();
		lpLayoutParams.width = width;
		v.setLayoutParams(lpLayoutParams);
	}

	/** 
	 * @param v サイズをセットするView。<br>
	 * @param width 設定する幅(px)を指定する。<br> 
	 * @param height 設定する高さ(px)を指定する。<br>
	 */
	public static final void setSize(View v, int width, int height) {
		// Sets width and height together on the existing params, so pixel values and MATCH_PARENT
		// or WRAP_CONTENT are both accepted.
		final ViewGroup.LayoutParams lpLayoutParams = v.getLayoutParams();
		lpLayoutParams.width = width;
		lpLayoutParams.height = height;
		v.setLayoutParams(lpLayoutParams);
	}
	
	/**
	 * RelativeLayout.LayoutParamsのMarginを設定する。<br>
	 * 設定しない値には-1を指定する。<br>
	 * 
	 * @param v Marginを設定するView。<br>
	 * @param left leftMargin値を指定する。-1を指定すると値を設定しない。<br>
	 * @param top topMargin値を指定する。-1を指定すると値を設定しない。<br>
	 * @param right rightMargin値を指定する。-1を指定すると値を設定しない。<br>
	 * @param bottom bottomMargin値を指定する。-1を指定すると値を設定しない。<br>
	 */
	public static final void setRelativeMargins(View v, int left, int top, int right, int bottom) {
		// The cast throws ClassCastException unless the params are RelativeLayout.LayoutParams; -1
		// is the skip marker, so a margin of exactly -1 cannot be set here.
		final RelativeLayout.LayoutParams lpLayoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
		lpLayoutParams.leftMargin = -1 == left ? lpLayoutParams.leftMargin : left;
		lpLayoutParams.topMargin = -1 == top ? lpLayoutParams.topMargin : top;
		lpLayoutParams.rightMargin = -1 == right ? lpLayoutParams.rightMargin : right;
		lpLayoutParams.bottomMargin = -1 == bottom ? lpLayoutParams.bottomMargin : bottom;
		v.setLayoutParams(lpLayoutParams);		
	}

	/**
	 * レイアウトのMotionEventSplittingEnabledフラグを設定する。<br>
	 * 設定後に階層下の子のMotionEventSplittingEnabledフラグについても再帰的に設定する。<br>
	 * 
	 * @param v 設定するView。これの子もセットする。<br>
	 * @param splitting 設定するMotionEventSplittingEnabledフラグ。<br>
	 */
	@SuppressLint("NewApi") 
	public static final void setMotionEventSplitting(View v, boolean splitting) {
		// Nothing happens below HONEYCOMB or for views that are not groups, which also ends the
		// recursion at leaves.
		if ((v instanceof ViewGroup) &&	(Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT)) {
			final ViewGroup viewGroup = (ViewGroup)v;
			viewGroup.setMotionEventSplittingEnabled(splitting);
			// 階層下の子もセット
			for (int i = 0, j = viewGroup.getChildCount(); i < j; i++) {
				// Recurses into every child so the whole subtree gets the same flag.
				setMotionEventSplitting(viewGroup.getChildAt(i), splitting);
			}			
		}
	}

	/**
	 * TextViewのTextSizeをスケーリングする。
	 * @param tv スケーリングするTextView。
	 * @param scale スケーリングする係数を指定する。<br>
	 */
	public static final void scaleTextSize(TextView tv, float scale) {
		// getTextSize returns pixels, so setting it back in COMPLEX_UNIT_PX avoids applying
		// density again: 20px at scale 0.5 becomes 10px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);		
	}
	
	/**
	 * ViewのMarginをスケーリングする。
	 * @param v スケーリングするView。
	 * @param scale スケーリングする係数を指定する。
	 */
	public static final void scaleMargins(View v, float scale) {
		// Needs MarginLayoutParams; each compound multiply truncates back to int, so 5 at scale
		// 1.5 becomes 7.
		final ViewGroup.MarginLayoutParams lpParams = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
		lpParams.leftMargin *= scale;
		lpParams.topMargin *= scale;
		lpParams.rightMargin *= scale;
		lpParams.bottomMargin *= scale;
		v.setLayoutParams(lpParams);
	}

	/** 
	 * @param v サイズをセットするView。<br>
	 * @param height 設定する高さ(px)を指定する。<br>
	 */
	public static final void setHeight(View v, int height) {
		// Like setWidth, this edits the existing params in place and reassigns them.
		final ViewGroup.LayoutParams lpLayoutParams = v.getLayoutParams();
		lpLayoutParams.height = height;
		v.setLayoutParams(lpLayoutParams);
	}
	
	/**
	 * LinearLayout.LayoutParamsのMarginを設定する。<br>
	 * 設定しない値には-1を指定する。<br>
	 * 
	 * @param v Marginを設定するView。<br>
	 * @param left leftMargin値を指定する。-1を指定すると値を設定しない。<br>
	 * @param top topMargin値を指定する。-1を指定すると値を設定しない。<br>
	 * @param right rightMargin値を指定する。-1を指定すると値を設定しない。<br>
	 * @param bottom bottomMargin値を指定する。-1を指定すると値を設定しない。<br>
	 */
	public static final void setLinearMargins(View v, int left, int top, int right, int bottom) {
		// Same as setRelativeMargins but for LinearLayout.LayoutParams; a view with another params
		// type fails the cast.
		final LinearLayout.LayoutParams lpLayoutParams = (LinearLayout.LayoutParams)v.getLayoutParams();
		lpLayoutParams.leftMargin = -1 == left ? lpLayoutParams.leftMargin : left;
		lpLayoutParams.topMargin = -1 == top ? lpLayoutParams.topMargin : top;
		lpLayoutParams.rightMargin = -1 == right ? lpLayoutParams.rightMargin : right;
		lpLayoutParams.bottomMargin = -1 == bottom ? lpLayoutParams.bottomMargin : bottom;
		v.setLayoutParams(lpLayoutParams);		
	}
}
