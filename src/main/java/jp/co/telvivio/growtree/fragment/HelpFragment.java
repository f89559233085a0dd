/*
 * Lays out the help screen, computing every size in pixels from the display width with
 * LayoutUtils.scaleBy640. onCreateView only inflates the layout. onViewCreated first points all
 * four link buttons at one shared HelpClickListener. It then sets the header, logo, scroll area,
 * text padding, font sizes, margins and button sizes. onStart reports the help view to analytics
 * and dispatches the tracker at once.
 */
package jp.co.telvivio.growtree.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.rollingzombie.R;

public class HelpFragment extends BaseInfoFragment {
    public static String TAG = HelpFragment.class.getName();

    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();

        return fragment;
    }

    /**
     * A single listener serves all four buttons and tells them apart by view id, so a new button
     * needs both a case there and a registration below.
     */
    private final View.OnClickListener clickListener = new HelpClickListener(this);

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    public void onStart() {
    	super.onStart();
    	//画面遷移イベントを送信
    	EasyTracker.getTracker().sendView(ViewNames.helpViewName);
    	// Sends queued analytics hits now, rather than leaving them for a later dispatch.
    	EasyTracker.getInstance().dispatch();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutUtil.setMotionEventSplitting(view, false);

        View helpPageBtn = view.findViewById(R.id.imageButtonHelpPage);
        helpPageBtn.setOnClickListener(this.clickListener);

        view.findViewById(R.id.buttonLinkAgreement).setOnClickListener(this.clickListener);

        view.findViewById(R.id.buttonLinkPrivacy).setOnClickListener(this.clickListener);

        view.findViewById(R.id.buttonLinkLaw).setOnClickListener(this.clickListener);

        // Only size.x is used below, so every dimension on this screen follows the display width
        // and ignores its height.
        Point size = LayoutUtil.getDisplaySize(getActivity());

        View header = view.findViewById(R.id.header);
        LayoutUtil.setHeight(header, (int)LayoutUtils.scaleBy640(size.x, 88.0F));
        int headerMargin = (int)LayoutUtils.scaleBy640(size.x, 26.0F);
        // The header gets equal left and right margins of the scaled 26; top and bottom are passed
        // as -1.
        LayoutUtil.setLinearMargins(header, headerMargin, -1, headerMargin, -1);

        ImageView titleView = (ImageView) view.findViewById(R.id.titleView);
        float logoWidth = LayoutUtils.scaleBy640(size.x, 160.0F);
        float logoOriginalWidth = titleView.getDrawable().getIntrinsicWidth();
        float logoOriginalHeight = titleView.getDrawable().getIntrinsicHeight();
        // Height keeps the drawable's aspect ratio. For example, a 320x120 drawable with a logo
        // width of 160 gives 120 * 160 / 320 = 60. The float results are truncated to int when
        // applied.
        float logoHeight = logoOriginalHeight * logoWidth / logoOriginalWidth;
        LayoutUtil.setSize(titleView, (int) logoWidth, (int) logoHeight);

        int scrollMargin = (int) LayoutUtils.scaleBy640(size.x, 40.0F);

        View scrollView = view.findViewById(R.id.scrollView);
        // The same scaled 40 is used for the scroll view's margin on all four sides.
        LayoutUtil.setLinearMargins(scrollView, scrollMargin, scrollMargin, scrollMargin, scrollMargin);

        View textContainer = view.findViewById(R.id.textContainer);
        int margin = (int) LayoutUtils.scaleBy640(size.x, 26.0F);
        // The text container gets padding on all sides from the same scaled 26 used for the header
        // margins.
        textContainer.setPadding(margin, margin, margin, margin);

        // Titles use the scaled 30 and body texts the scaled 28. The link buttons further down
        // reuse the title size, so they match the section headings.
        float helpTitleFontSize = LayoutUtils.scaleBy640(size.x, 30.0F);
        TextView helpTitle1 = (TextView) view.findViewById(R.id.text1);
        TextView helpText1 = (TextView) view.findViewById(R.id.text2);
        TextView helpTitle2 = (TextView) view.findViewById(R.id.text3);
        TextView helpText2 = (TextView) view.findViewById(R.id.text4);
        TextView helpTitle3 = (TextView) view.findViewById(R.id.text5);
        TextView helpText3 = (TextView) view.findViewById(R.id.text6);
        TextView helpTitle4 = (TextView) view.findViewById(R.id.text7);
        TextView helpText4 = (TextView) view.findViewById(R.id.text8);
        float helpTextFontSize = LayoutUtils.scaleBy640(size.x, 28.0F);

        // The sizes are already scaled pixels, so they must not be treated as sp.
        helpTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTitleFontSize);
        helpTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTitleFontSize);
        helpTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTitleFontSize);
        helpTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTitleFontSize);

        helpText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextFontSize);
        helpText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextFontSize);
        helpText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextFontSize);
        helpText4.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextFontSize);

        // Each title gets the negated content indent as its left margin and the title indent as
        // its bottom margin. The bottom gap after each body text varies: 22 after the first and
        // third, 14 after the second, and 20 after the last.
        int helpTitleIndent = (int) LayoutUtils.scaleBy640(size.x, 6.0F);
        int helpContentIndent = (int) LayoutUtils.scaleBy640(size.x, 8.0F);
        int helpTitleMargin = (int) LayoutUtils.scaleBy640(size.x, 14.0F);
        int helpLastTextMargin = (int) LayoutUtils.scaleBy640(size.x, 20.0F);
        int helpTextMargin = (int) LayoutUtils.scaleBy640(size.x, 22.0F);

        LayoutUtil.setLinearMargins(helpTitle1, -helpContentIndent, -1, -1, helpTitleIndent);
        LayoutUtil.setLinearMargins(helpText1, -1, -1, -1, helpTextMargin);

        LayoutUtil.setLinearMargins(helpTitle2, -helpContentIndent, -1, -1, helpTitleIndent);
        LayoutUtil.setLinearMargins(helpText2, -1, -1, -1, helpTitleMargin);

        LayoutUtil.setLinearMargins(helpTitle3, -helpContentIndent, -1, -1, helpTitleIndent);
        LayoutUtil.setLinearMargins(helpText3, -1, -1, -1, helpTextMargin);

        LayoutUtil.setLinearMargins(helpTitle4, -helpContentIndent, -1, -1, helpTitleIndent);
        LayoutUtil.setLinearMargins(helpText4, -1, -1, -1, helpLastTextMargin);

        ImageButton helpPageButton = (ImageButton) view.findViewById(R.id.imageButtonHelpPage);
        float helpPageWidth = LayoutUtils.scaleBy640(size.x, 314.0F);
        float helpPageOriginalWidth = helpPageButton.getDrawable().getIntrinsicWidth();
        float helpPageOriginalHeight = helpPageButton.getDrawable().getIntrinsicHeight();
        // The same aspect-ratio rule as for the logo, with a target width of the scaled 314
        // instead of 160.
        float helpPageHeight = helpPageOriginalHeight * helpPageWidth / helpPageOriginalWidth;
        LayoutUtil.setSize(helpPageButton, (int) helpPageWidth, (int) helpPageHeight);
        int helpPageMargin = (int) LayoutUtils.scaleBy640(size.x, 28.0F);
        // Only the bottom margin is set, which separates the help page button from the link
        // buttons.
        LayoutUtil.setLinearMargins(helpPageButton, -1, -1, -1, helpPageMargin);

        Button agreementButton = (Button) view.findViewById(R.id.buttonLinkAgreement);
        Button privacyButton = (Button) view.findViewById(R.id.buttonLinkPrivacy);
        Button lawButton = (Button) view.findViewById(R.id.buttonLinkLaw);

        agreementButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTitleFontSize);
        privacyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTitleFontSize);
        lawButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTitleFontSize);

        // All three link buttons share one scaled height of 70, so they line up evenly.
        int linkButtonHeight = (int) LayoutUtils.scaleBy640(size.x, 70.0F);
        LayoutUtil.setHeight(agreementButton, linkButtonHeight);
        LayoutUtil.setHeight(privacyButton, linkButtonHeight);
        LayoutUtil.setHeight(lawButton, linkButtonHeight);
    }
}
