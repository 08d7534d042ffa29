/*
 * Drives a three-step progress panel that is the only page of the inherited view pager. Each step
 * has an icon, a check mark, a title and a progress text. refreshLayout inflates the page, binds
 * the views into fields and starts step 1. updateTitleMenu then reports step 1, updateVinState
 * reports step 2, and setProgressVisible reports step 3. On success a step gets a success check,
 * and for steps 1 and 2 the next step's icon turns from grey to coloured, its title turns black
 * and its progress starts; on failure the step gets a failed check and red text. The step methods
 * use the bound fields without null checks, so refreshLayout must run first.
 */
package app.diagnose;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.diagnose.report.ViewPagerAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ProgressTextView;

import java.util.ArrayList;

public class AutoDiagnoseFragment3 extends AutoDiagnoseFragment2 {

    /**
     * Step icons. Steps 2 and 3 start with grey drawables, which are swapped for coloured ones
     * when the step before them succeeds.
     */
    public ImageView step1Icon;
    public ImageView step2Icon;
    public ImageView step3Icon;
   /**
    * Check-mark icons stay hidden until a step's result is known, then show either the success or
    * the failed drawable.
    */
   public ImageView checkStep1Icon;
    public ImageView checkStep2Icon;
    public ImageView checkStep3Icon;
    /**
     * Each progress text animates with startProgress while its step is active, then is replaced by
     * a fixed success or failed string.
     */
    public ProgressTextView step1Text;
    public ProgressTextView step2Text;
    public ProgressTextView step3Text;
    public TextView step2Title;
    public TextView step3Title;
    /**
     * Tip line that showMessageTip fills and shows, and that the step 1 and step 2 result handlers
     * hide again.
     */
    public TextView messageTip;
    @Override
    @SuppressLint("MissingInflatedId")
    public final void refreshLayout() {
        // The pager adapter gets a one-element page list, so the inflated layout is the pager's
        // only page.
        ArrayList arrayList = new ArrayList();
        View inflate = getActivity().getLayoutInflater().inflate( R.layout.fragment_auto_diagnose_phoenix, null);
        arrayList.add(inflate);
        this.viewPager.setAdapter(new ViewPagerAdapter(arrayList));
     // The fields bound here are reused by the step callbacks, so those callbacks must not run
     // before this method has.
     step1Icon = inflate.findViewById(R.id.image_step_1);
        step2Icon = inflate.findViewById(R.id.image_step_2);
        step3Icon= inflate.findViewById(R.id.image_step_3);

        checkStep1Icon = inflate.findViewById(R.id.image_check_step1);
        checkStep2Icon = inflate.findViewById(R.id.image_check_step2);
        checkStep3Icon = inflate.findViewById(R.id.image_check_step3);
        TextView step1Title = inflate.findViewById(R.id.tv_step_title_1);
        step2Title = inflate.findViewById(R.id.tv_step_title_2);
        step3Title = inflate.findViewById(R.id.tv_step_title_3);
        step1Text = inflate.findViewById(com.belvorix.adas.R.id.tv_step1);
         step2Text = inflate.findViewById(com.belvorix.adas.R.id.tv_step2);
     step3Text = inflate.findViewById( R.id.tv_step3);
        messageTip = inflate.findViewById(R.id.tv_message_tip);
        // The three step backgrounds are looked up by resource name at runtime rather than through
        // generated ids.
        inflate.findViewById(R.id.view_step1).setBackgroundResource(mContext.getResources().getIdentifier("ai_step_back_icon_", "drawable", mContext.getPackageName()));
        inflate.findViewById( R.id.view_step2).setBackgroundResource(mContext.getResources().getIdentifier("ai_step_back_icon_", "drawable", mContext.getPackageName()));
        inflate.findViewById( R.id.view_step3).setBackgroundResource(mContext.getResources().getIdentifier("ai_step_back_icon_", "drawable", mContext.getPackageName()));
        // Only step 1 starts with its active icon; steps 2 and 3 stay grey until the step before
        // them succeeds.
        android.os.ComposeLayoutHelpers.setImageFromResource(this.mContext, mContext.getResources(), "ai_step1_vci_icon", "drawable", this.step1Icon);
        android.os.ComposeLayoutHelpers.setImageFromResource(this.mContext, mContext.getResources(), "ai_step2_vin_icon_grey", "drawable", this.step2Icon);
        android.os.ComposeLayoutHelpers.setImageFromResource(this.mContext, mContext.getResources(), "ai_step3_decode_icon_grey", "drawable", step3Icon);

        this.step1Text.startProgress();
       updateStepStates();
    }
@Override
public final void setProgressVisible(boolean isSuccess) {
          // Stores that step 3 has finished in vinSetFlag and its result in autoSearchFlag, both
          // inherited, before updating the view.
          vinSetFlag = true;
         autoSearchFlag = isSuccess;
      checkStep3Icon.setVisibility(View.VISIBLE);
        // Step 3 is the last step, so success only marks it and starts nothing further.
        if (isSuccess) {
            android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step_check_success", "drawable", checkStep3Icon);
            step3Text.setVisibility( View.VISIBLE);
            step3Text.setNoProgressText(com.renvenix.x431.diag.R.string.success);
   } else {
       android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step_check_failed", "drawable", checkStep3Icon);
            step3Text.setNoProgressText( com.renvenix.x431.diag.R.string.failed);
          step3Text.setTextColor(mContext.getResources().getColor( com.renvenix.x431.diag.R.color.red_500));
        }
    }

  @Override
  public final void updateTitleMenu(boolean isSuccess) {
        // The step 1 check mark appears on either outcome; only its drawable and the text differ.
        checkStep1Icon.setVisibility(View.VISIBLE);
        // On success step 2 becomes active: its icon leaves the grey version, its title is set to
        // black and its text starts progressing.
        if (isSuccess) {
            step1Text.setNoProgressText( com.renvenix.x431.diag.R.string.success);
            android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step_check_success", "drawable", checkStep1Icon);
            android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step2_vin_icon", "drawable", step2Icon);
            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.black, step2Title);
         step2Text.setVisibility( View.VISIBLE);
          step2Text.startProgress();
        } else {
            android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step_check_failed", "drawable", checkStep1Icon);
            step1Text.setNoProgressText( com.renvenix.x431.diag.R.string.failed);
        step1Text.setTextColor(mContext.getResources().getColor( com.renvenix.x431.diag.R.color.red_500));
        }

        // 4 is View.INVISIBLE, so the tip is hidden but keeps its place in the layout.
        messageTip.setVisibility(4);
    }

   @Override
   public final void updateVinState(boolean isSuccess) {
        // resumedFlag records that step 2 has finished and pendingFlag keeps its result; both are
        // inherited fields.
        resumedFlag = true;
        pendingFlag = isSuccess;
        checkStep2Icon.setVisibility( View.VISIBLE);
        // Success hands over to step 3 the same way a step 1 success hands over to step 2.
        if (isSuccess) {
            step2Text.setNoProgressText( com.renvenix.x431.diag.R.string.success);
            android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step_check_success", "drawable", checkStep2Icon);
           android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step3_decode_icon", "drawable", step3Icon);
            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.black, step3Title);
          step3Text.setVisibility(View.VISIBLE);
           step3Text.startProgress();
        } else {
            step2Text.setNoProgressText(com.renvenix.x431.diag.R.string.failed);
            step2Text.setTextColor(mContext.getResources().getColor(com.renvenix.x431.diag.R.color.red_500));
         android.os.ComposeLayoutHelpers.setImageFromResource(mContext, mContext.getResources(), "ai_step_check_failed", "drawable", checkStep2Icon);
        }
        messageTip.setVisibility(4);
    }

 @Override
 public final void showMessageTip(String paramString) {
        // The tip is written only while the fragment is attached to an activity and after
        // refreshLayout has bound messageTip; otherwise the message is dropped.
        if (getActivity() != null && isAdded()) {
            if (messageTip != null) {
                messageTip.setVisibility(View.VISIBLE);
                messageTip.setText(paramString);
            }
        }
    }

 @Override
 public final void onVinCleared() {
    }

}
