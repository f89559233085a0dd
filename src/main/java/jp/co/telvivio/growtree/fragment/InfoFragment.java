/*
 * Builds the info screen. onViewCreated shows the installed app's version name, sizes the header,
 * license button and logo from the display width, fades in a view group, and attaches
 * InfoClickListener to the license button. isLicenseDialogShown looks the license dialog up by tag
 * in the fragment manager, which the listener uses to avoid opening it twice. onStart reports the
 * info view to analytics and dispatches the tracker at once.
 */
package jp.co.telvivio.growtree.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.dialog.LicenseDialog;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.rollingzombie.R;

public class InfoFragment extends BaseFragment {

    public static String TAG = InfoFragment.class.getName();

    public static InfoFragment newInstance() {
        InfoFragment fragment = new InfoFragment();

        return fragment;
    }

    private ViewGroup fadeinView;
    private final View.OnClickListener licenseClickListener = new InfoClickListener(this);

    /**
     * Returns true once a fragment tagged LicenseDialog.TAG has been added to this fragment
     * manager.
     */
    final boolean isLicenseDialogShown() {
        return getFragmentManager().findFragmentByTag(LicenseDialog.TAG) != null;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    public void onStart() {
    	super.onStart();
    	//画面遷移イベントを送信
    	EasyTracker.getTracker().sendView(ViewNames.infoViewName);
    	// Sends queued analytics hits now, rather than leaving them for a later dispatch.
    	EasyTracker.getInstance().dispatch();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutUtil.setMotionEventSplitting(view, false);

        Point size = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
        // This scale from scaleByWidth is used only for the two version text sizes; every other
        // size here comes from scaleBy640.
        float scale = LayoutUtils.scaleByWidth(size.x);

        // Any failure in the lookup is printed and swallowed, leaving versionName null. The version
        // views then keep their layout text and size.
        String versionName = null;
        try {
            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            // The version name comes from the running app's own package entry.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (versionName != null) {
            TextView version = (TextView) view.findViewById(R.id.textViewVersion);
            version.setText(versionName);
            LayoutUtil.scaleTextSize(version, scale);
            // The title label is scaled together with the version text, so the two keep matching
            // sizes.
            LayoutUtil.scaleTextSize((TextView) view.findViewById(R.id.textViewVersionTitle), scale);
        }

        View header = view.findViewById(R.id.header);
        LayoutUtil.setHeight(header, (int) LayoutUtils.scaleBy640(size.x, 88.0F));
        int headerMargin = (int) LayoutUtils.scaleBy640(size.x, 26.0F);
        LayoutUtil.setLinearMargins(header, headerMargin, -1, headerMargin, -1);

        ImageButton licenseButton = (ImageButton) view.findViewById(R.id.imageButtonLicense);
        float buttonWidth = LayoutUtils.scaleBy640(size.x, 160.0F);
        float buttonOriginalWidth = licenseButton.getDrawable().getIntrinsicWidth();
        float buttonOriginalHeight = licenseButton.getDrawable().getIntrinsicHeight();
        // Height keeps the drawable's aspect ratio. For example, a 200x100 drawable at a width of
        // 160 gives 100 * 160 / 200 = 80.
        float buttonHeight = buttonOriginalHeight * buttonWidth / buttonOriginalWidth;
        LayoutUtil.setSize(licenseButton, (int) buttonWidth, (int) buttonHeight);

        // The logo is made square, with both sides set to the scaled 450.
        int logoSize = (int) LayoutUtils.scaleBy640(size.x, 450.0F);
        View logo = view.findViewById(R.id.tanukiLogo);
        LayoutUtil.setSize(logo, logoSize, logoSize);

        fadeinView = (ViewGroup) view.findViewById(R.id.viewGroupFadein);
        // Alpha rises from 0 to 1 over 1500 ms after a 300 ms delay. Fill-before keeps the group
        // invisible during the delay, and fill-after keeps it opaque after the end instead of
        // letting it snap back.
        AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setStartOffset(300L);
        anim.setDuration(1500L);
        anim.setFillAfter(true);
        anim.setFillBefore(true);
        fadeinView.startAnimation(anim);

        // The listener is attached after all layout work and reads the fragment manager only when
        // clicked.
        view.findViewById(R.id.imageButtonLicense).setOnClickListener(this.licenseClickListener);
    }
}
