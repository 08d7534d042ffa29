/*
 * Builds an activation screen of three rows of cards inside the layout's application container,
 * all in onCreate. It first reads the package type, the renteBexId value and the serial number
 * from the launching intent's extras, and falls back to stored preferences when the serial number
 * is empty. The first row holds the software renewal card, a buy-online card unless the package
 * type is 10, and a contact-dealer card, padded to five items. The second and third rows are five
 * padding-style items each. Each row goes through HomePageItems with its own click handler or
 * style before all three are added to the container.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;

import app.ui2.CardClickListener;

import actions.BuyCardStyle;
import actions.ContactCardStyle;

import prefs.PreferenceStore;

import java.util.ArrayList;

public class RenewalMethodSelectActivity extends BaseActivity {
    public LinearLayout applicationContainer;
    public LinearLayout renewalCardLayout;
    public ArrayList<HomePageItem> renewalCards;
    public LinearLayout secondCardLayout;
    public LinearLayout thirdCardLayout;
    /**
     * 容器总布局,注意要设置背景
     */
    public LinearLayout rootContainer;
    public ArrayList<HomePageItem> secondCardList;
    public ArrayList<HomePageItem> thirdCardList;

    public String serialNumber;
    public int renteBexId;
    public int softwarePackageType = 0;
    public int cardSpacing;
    public int cardTextSize;
    public Typeface typeface;
    public int marginTop;
    public int cardTitleSize;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_applications);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle data = intent.getExtras();
            if (null != data) {
                // Bundle.getInt returns 0 for a missing key, so without this extra the type stays
                // 0 and the buy-online card is shown.
                softwarePackageType = data.getInt("softwarePackageType");
                renteBexId = data.getInt("renteBexId");
                serialNumber = data.getString("serialNumber");
            }
        }
        // getDimension returns pixels as a float; the cast truncates it, and the value becomes the
        // icon padding of each real card.
        marginTop = (int) context.getResources().getDimension(R.dimen
                .home_page_margin_top);
        context.getResources().getDimension(com.renvenix.location.R.dimen.dp_35);
        cardTextSize = 17;
        typeface = Typeface.DEFAULT;
        cardTitleSize = 22;
        cardSpacing = 10;
        setTitle(R.string.activate);
        applicationContainer = findViewById(R.id.application_container);

        // This clears the container, so it must run after the container lookup above and before
        // the three rows are added.
        initViews();

        rootContainer = findViewById(com.renvenix.location.R.id.container);

        // serialNumber如果为空,读取后台保存的序列号
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = PreferenceStore.getInstance(context).getString("serialNo");
            if (TextUtils.isEmpty(serialNumber)) {
                String carAndHeavySerialNo = PreferenceStore.getInstance(context).getString("carAndHeavydutySerialNo");
                String carSerialNo = PreferenceStore.getInstance(context).getString("carSerialNo");
                if (!TextUtils.isEmpty(carSerialNo)) {
                    serialNumber = carSerialNo;
                } else {
                    serialNumber = carAndHeavySerialNo;
                }
            }
        }
        applicationContainer.setBackgroundResource(R.drawable.background_transparent);

        // The drawable is resolved from a theme attribute, so the background follows the active
        // theme.
        rootContainer.setBackground(context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.home_page_bg)));
        // One params object is shared by all three rows. Weight 1 on each row makes them divide
        // the container's space equally.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        iconParams.setMargins(0, 0, 0, 0);
        renewalCardLayout = new LinearLayout(context);
        renewalCardLayout.setLayoutParams(iconParams);
        renewalCards = new ArrayList<>();

        // Each real card gets the same setup: a themed icon, a title, weight 1 with no margin, the
        // shared title sizes and typeface, and icon padding of marginTop.
        HomePageItem renewalItem1 = new HomePageItem(this, new boolean[0]);

        renewalItem1.setIconRes(AppUtils.getAttrResId(context, R.attr.software_renewal_card));
        renewalItem1.setTitleRes(R.string.software_renewal_card);
        renewalItem1.setWeightMargin(1.0f, 0);
        renewalItem1.setTitleStyle(cardTextSize, typeface, cardTitleSize);
        renewalItem1.setIconPadding(marginTop);
        renewalCards.add(renewalItem1);
        // Package type 10 leaves out the buy-online card, so the row has two real cards instead of
        // three.
        if (softwarePackageType != 10) {
            HomePageItem buyOnlineItem = new HomePageItem(this, new boolean[0]);
            buyOnlineItem.setIconRes(AppUtils.getAttrResId(context, R.attr.software_renewal_buy_online));
            buyOnlineItem.setTitleRes(R.string.software_renewal_buy_online);
            buyOnlineItem.setWeightMargin(1.0f, 0);
            buyOnlineItem.setTitleStyle(cardTextSize, typeface, cardTitleSize);
            buyOnlineItem.setIconPadding(marginTop);
            renewalCards.add(buyOnlineItem);
        }
        HomePageItem contactDealerItem = new HomePageItem(this, new boolean[0]);
        contactDealerItem.setIconRes(AppUtils.getAttrResId(context, R.attr.software_renewal_contact_dealer));
        contactDealerItem.setTitleRes(R.string.software_renewal_contact_dealer);
        contactDealerItem.setWeightMargin(1.0f, 0);
        contactDealerItem.setTitleStyle(cardTextSize, typeface, cardTitleSize);
        contactDealerItem.setIconPadding(marginTop);
        renewalCards.add(contactDealerItem);
        // Fill the row with empty placeholders up to five items
        int savedItemPanel = renewalCards.size();
        if (savedItemPanel < 5) {
            for (int i = 0; i < 5 - savedItemPanel; i++) {
                renewalCards.add(new HomePageItem(context, true));
            }
        }

        // Only the first row gets a CardClickListener bound to this activity. The other two rows
        // pass the ContactCardStyle and BuyCardStyle singletons.
        HomePageItems.addItemsWithFastClickGuard(this, renewalCards, renewalCardLayout, new CardClickListener(this));

        secondCardLayout = new LinearLayout(context);
        secondCardLayout.setLayoutParams(iconParams);
        secondCardList = new ArrayList<>();
        // These rows are built only from items made with the same flag as the padding items above.
        secondCardList.add(new HomePageItem(this, true));
        secondCardList.add(new HomePageItem(this, true));
        secondCardList.add(new HomePageItem(this, true));
        secondCardList.add(new HomePageItem(this, true));
        secondCardList.add(new HomePageItem(this, true));
        HomePageItems.addItemsWithFastClickGuard(this, secondCardList, secondCardLayout, ContactCardStyle.INSTANCE);

        thirdCardLayout = new LinearLayout(context);
        thirdCardLayout.setLayoutParams(iconParams);
        thirdCardList = new ArrayList<>();
        thirdCardList.add(new HomePageItem(this, true));
        thirdCardList.add(new HomePageItem(this, true));
        thirdCardList.add(new HomePageItem(this, true));
        thirdCardList.add(new HomePageItem(this, true));
        thirdCardList.add(new HomePageItem(this, true));
        HomePageItems.addItemsWithFastClickGuard(this, thirdCardList, thirdCardLayout, BuyCardStyle.INSTANCE);

        // The order of these calls fixes the order of the rows in the container.
        applicationContainer.addView(renewalCardLayout);
        applicationContainer.addView(secondCardLayout);
        applicationContainer.addView(thirdCardLayout);
    }

    /** Empties the container before the three card rows are added to it. */
    public final void initViews() {
        applicationContainer.removeAllViews();
    }

    /**
     * This equals the default of softwarePackageType, which applies when no type arrives in the
     * extras.
     */
    public static final int NO_PACKAGE_TYPE = 0;
}
