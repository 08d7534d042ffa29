package com.renvenix.x431pro.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Comparator;
import java.util.Locale;

/**
 * The application. Holds what the whole app shares: its context, the main-thread handler, the
 * typefaces and the edition flags of this build. A flag left false means this build is not that
 * edition or does not carry that feature.
 */
public class GDApplication extends HiltApplicationBase {
    public static final String TAG = "GDApplication";
    public static GDApplication instance;
    public static Context appContext;
    public static Context context;
    public static Handler mainHandler;
    public static Handler identifierConfig;
    public static String shortcutKey = "com.renvenix.x431.diag.shortcut";
    /**
     * Typeface for titles and icon names. The others stay null (the platform default) until a
     * screen loads its own.
     */
    public static Typeface customTypeface, carIconTypeface, carNameTypeface, headingFont,
            numberTypeface, carIconOption, currentSerial, displayMode, gridDisplayMode,
            iconDisplayMode, iconDisplayOption, iconMode, iconSortType, iconStyle, searchMode,
            showNewIcon, showNewTag, showSoftIcon, softDisplayMode;
    /**
     * Orders applied to the device and software lists before they are shown.
     */
    public static Comparator listFilter, listSortMode, softListMax, softListType, currentConfig;
    public static String appTag, appVariant, enableFavorites, themeName, launcherClassName;
    /**
     * Class names of the screens some editions open in place of the standard ones.
     */
    public static String applicationActivityClassName, applicationActivityClassNameMatco,
            diagActivityClassNameMatco, httmPersonalClassName, personalClassName, diagClassName;
    /**
     * Switches kept as text, read with Boolean.parseBoolean; null reads as false.
     */
    public static String apiClientEnabled, categorySwitch, favoritesSwitch, heavyClassSwitch,
            launchAppStore, onlineStoreFlag, serialTagFlag, showBuyRenewal, specialAllowed,
            specialSwitch, supportStore;
    public static boolean A1, I, I1, allowExitInLauncher, altBrandLogo, altExpiryPrompt,
            altMenuLayout, altThemeEnabled, appUsageDisabled, areaCheckEnabled, autoHideTabStrip,
            batteryVariant, bottomMenuCompact, bst360Enabled, caldevikEnabled, carIconClearDisabled,
            catlEdition, communicationSettingsEnabled, compactLayout, customFontEnabled,
            customLoadingTitle, darkTheme, debugMode, demoApp, diagBbsEnabled, disableAds,
            disableGraphicMenu, disableSearch, disableTitleRightMenu, disableUpgradeCheck,
            disableWebSiteLink, dpuLinkFragmentEdition, dualSerialMode, eliteEdition,
            enableCarIconWide, enableHttSearch, energyExtended, energyHome, energyOnly,
            evBatteryMode, evEdition, externalAccount, externalRenewalSite, externalSessionMode,
            fixedIconSpacing, flashMode, flowInfoEnabled, forceBottomButtonWidth,
            forceCameraAvailable, forceHideInput, forceRemindCheck, forceRoundedDialog,
            forceThreeColumns, forceWhiteText, frRenewalProduct, fullEnergyList, galdaVioEdition,
            goEdition, gradientMenuBg, hasBottomBar, hasLargeTitles, hasMainSidePadding,
            hasNavigationBar, hasOtherFeatures, hasOtherModules, hasOtherTools, hasSidePadding,
            hasStatusBar, hasTopRightMenu, heavyDutyApp, heavyDutyHidden, heavyEdition, hideBrand,
            hideBrandLabel, hideBrandName, hideBrandTitle, hideBranding, hideExpiredBadge,
            hideFirmwareFix, hideHomeMenu, hideHomeTitle, hideHomeWhenLoggedIn, hideIcon,
            hideImForDealer, hideImForPartner, hideImForRegion, hideLaunchBrand, hideListDivider,
            hideLoginEntry, hideNativeShop, hideOtherFeatures, hideProductManual,
            hideRemindCheckbox, hideReportLogo, hideReportSeals, hideRightMessage,
            hideRightTopButtons, hideSearch, hideSearchBar, hideSearchInput, hideSearchView,
            hideTabArea, hideTabsForHdDiag, hideThrottleBackground, hideTopLeftMenu,
            hideVersionTitle, hideX431Prefix, historyCompareMode, inBackground, includeSgm,
            internationalMode, is2023Style, isADASGone, isAdas1, isAdasBasicEdition, isAiCaseHidden,
            isAltMenuStyle, isAppNameEdition, isCaldeVikEdition, isKaiSiEdition, isAsnewVersion, isAustraliaBuild, isAutoDetectProject,
            isAutodataVideoEnabled, isAutool, isAutoolTheme, isBackgroundUpgrade, isBackupDisabled,
            isBasicEvReset, isBatteryUploadMode, isBlackSearchStyle, isBlackSearchText,
            isBlackStyleEdition, isBlackStyleTheme, isBlackTextTheme, isBlackTheme, isBlackTitle,
            isBlockChain, isBlockedProject, isBlueThemeProject, isBlueTitleVariant,
            isBoldModuleTitle, isBrandEdition, isBrandSiteBuild, isBrandTheme, isBrandedEdition,
            isBrushWriting, isBskEdition, isCatalogueEdition, isCcxxoLc01, isClassicTheme,
            isCloudDataMode, isCompactBottomBar, isCompactDevice, isCompactEdition, isCompactGrid,
            isCompactHomeEdition, isCompactLayout, isCompactScreen, isCompactStyle, isConnecting,
            isCustomBrand, isCustomBuild, isCustomEdition, isCustomLayout, isCustomStyle,
            isCustomTablet, isCustomThemeEdition, isCustomThemeEnabled, isCustomThemeProject,
            isCustomerMode, isCyberTheme, isDarkStyle, isDarkTabStyle, isDarkTheme, isDarkTitleText,
            isDataStreamOthEnabled, isDealerEdition, isDebug, isDemoBuild, isDiagnoseUploadMode,
            isDirectDiagnose, isDismissDialogOnPause, isDivisionTabEnabled, isEducation,
            isEducationMode, isEmailShare, isEndoscopeEdition, isEndoscopeExcluded, isEnergyCar,
            isEnergyHome, isErrorManagementEnabled, isEsVariant, isEuroDevice, isEuroDiag,
            isEuroDiagV3, isEuroMini, isEuroPro, isEuroProFlag, isEuropro5, isEvinProject,
            isEvmix240Enabled, isFaultCodeSendMode, isFixMotorEnabled, isFixedBottomHeight,
            isFixedButtonWidth, isFixedItemHeight, isFixedTabStyle, isFixedTabText, isFixedTextSize,
            isFleetEdition, isFocusAdapt, isFocusMode, isFoldDevice, isFoldLayout,
            isFourButtonLayout, isFrameStreamEnabled, isFromUpgrade, isGlobalEdition,
            isGlobalMarket, isGrayButtonTheme, isGrayIconTint, isGuideDisabled, isHandheldDevice,
            isHandheldEdition, isHdPro, isHdProject, isHdVersion, isHeavyDuty, isHeavyDutyMode,
            isHeavyDutyProMode, isHeavyduty, isHeavydutyFirst, isHeavydutyMode,
            isHideDisabledButtons, isHideDivider, isHomeButtonTitle, isHomeRefreshEnabled,
            isHttLiteVersion, isHttVersion, isHttm, isHttmPersonal, isIccidEdition,
            isIconButtonStyle, isIconFocusable, isIconSizeAdjustable, isImDisabled,
            isImmoSkillEnabled, isInfoCenterCustom, isInfoCenterEdition, isInfoCenterRegion,
            isInternational, isJsonV2, isKeepTitleLayout, isKeyboardMode, isKioskMode,
            isLandscapeMode, isLargeBadge, isLargeDisplay, isLargeFont, isLargeScreen, isLaunchApp,
            isLauncherProject, isLearnMode, isLightTheme, isLineSocketMode, isListMenuStyle,
            isLiteEdition, isLiteMode, isLiteVariant, isLiteVersion, isLocalDiagProject,
            isLoginCheckEnabled, isLoginHide, isLoginRequired, isLowDensity, isMAXLite,
            isMagnetiProject, isMainSoftMode, isMatco, isMatco2023, isMatcoLicense, isMatcoNew,
            isMatcoPlainExpand, isMatcoThemeOn, isMax4, isMax5, isMaxFlex, isMaxHd, isMaxLite,
            isMaxMm5, isMaxPro, isMaxProHd, isMaxSimpleLayout, isMaxflex, isMaximus, isMaximus2023,
            isMaxlite, isMaxlite2Enabled, isMenuHidden, isMiniEdition, isMm4Enabled, isMm4Theme,
            isMm5, isMm5Enabled, isMm5Project, isMm5Style, isMm5Theme, isMoreMenuEnabled,
            isMotorSettingEnable, isMotorVersion, isMultiVersion, isNarrowEdition, isNarrowSearch,
            isNeedHideByLaunch, isNeedHideLogo, isNeutralBrand, isNewEnergy, isNewHelp,
            isNewHomePage, isNewIconStyle, isNewUiStyle, isNewUpgradeFlow, isNewUsReport,
            isNoDeviceMode, isNoIm, isNoLogoEdition, isOemBuild, isOemEdition, isOemLayoutProject,
            isOemProject, isOfflineEdition, isOfflineProject, isOnlineCheckEnabled, isOnlineEdition,
            isOpenDiag, isOpenDiagEdition, isOurAuto, isOversea, isOverseas, isPackageAreaMode,
            isPadDevice, isPadDialogStyle, isPadEdition, isPadLayout, isPadPlusTitle, isPadX,
            isPadXLayout, isPadXPro, isPadiii, isPadiii2017, isPadiii2018En, isPadiiiUsa, isPadv,
            isPadvEn, isPadvMode, isPadx, isPadxLayout, isPadxStyle, isPadxTheme, isPadxUpgradeUi,
            isPartnerApp, isPartnerBrand, isPartnerBuild, isPartnerEdition, isPartnerToolProject,
            isPartnerTpms, isPax23, isPersonalProject, isPhoenixBuild, isPhoneLayout,
            isPlateScanEnabled, isPortraitEdition, isPreDemo, isPridatorForced, isPridatorHidden,
            isPridatorSupported, isPro3sVariant, isPro5, isProProject, isPros2, isPublicMenuEnabled,
            isPublicMenuMode, isQuickStartEdition, isQuickStartEnabled, isQuickStartLiteEdition,
            isRealtimeEnabled, isRedTitleProject, isRefreshBlocked, isRemindBlocked,
            isRemoteDisabled, isRenewalDisabled, isRentalEdition, isRepairHidden, isRepairInfoHome,
            isReportMenuHidden, isReportShownOnHome, isRestrictedModel, isRoundedDialogStyle,
            isRoundedPopStyle, isRuShow, isSN_All, isScanPlateEnabled, isScannerEdition,
            isSchoolEdition, isSdkMode, isSearchFilter, isSendEnabled, isSerialCheckSkipped,
            isShareDeviceMode, isShowCatalog, isShowPageGuide, isSimpleHome, isSimpleMode,
            isSimpleTitleMode, isSimplified, isSingleColumnMode, isSingleModelEdition, isSmallIcon,
            isSmallPad, isSmallPadEdition, isSmallSearch, isSmartSeries, isSocketDevice,
            isSocketServerMode, isSpacedModuleItem, isSpecialBuild, isSpecialMode, isSpecialTheme,
            isStoreMode, isStudyBlocked, isSubscribeEnabled, isSubscribeMode, isSyncDevice,
            isTabNoCheckColorTheme, isTabhostNoCheck, isTablet, isTabletLayout, isTestDemoEnabled,
            isTestEnv, isTestServer, isTesterInfoEnabled, isThemeBackgroundStyle, isThemeImageStyle,
            isThemedMenu, isThirdPartyBrand, isThirdPartyMode, isThrottle, isThrottleEdition,
            isThrottleNew, isThrottleTheme, isTintIcons, isTitleTabMode, isTool32Hidden,
            isToolVersion, isToolboxHidden, isToolboxRestricted, isTopButtonTheme, isTopdonEnabled,
            isTrialEdition, isTrialFlag, isTruckVersion, isUdsReportMode, isUpgradedToV5,
            isUpperCaseTitle, isUpperCaseUi, isUsaBuild, isUsaProject, isUserTypeEnabled,
            isUserTypeManageEnabled, isUvcBundle, isUvcEdition, isUvcHandheld, isUvcKit,
            isUvcTablet, isV2Edition, isV3Edition, isV4Edition, isV4FactoryEdition, isVendorCustom,
            isVideoTitleVariant, isVinSubmitProject, isWhiteIconTheme, isWhiteReportTheme,
            isWhiteTabTextTheme, isWhiteText, isWhiteTextTheme, isWhiteTheme, isWhiteThemeEdition,
            isWhiteTitleVariant, isWideBottomButton, isWideLayout, isWideMargin, isWideSpacing,
            isXPad1001C, isYhMode, jingdongEnabled, keepTabTextSize, keepTabTextStyle, keyApp,
            kioskMode, largePadApp, largeScreenMode, licenseRequired, limitTextSize, limitedMode,
            linkEdition, liteMode, lmpEdition, loginBypass, loginCheckEnabled, mainActivityStarted,
            mallSupported, matcoApp, maxEdition, maxLiteVariant, maxliteApp, maxproApp,
            mergeReportEnabled, mergeReportHidden, miniEdition, motorEnabled, mtEnabled,
            mulodoSupported, newClassification, newEnergySupported, newReportStyle, noCarIconMode,
            noConnectorEdition, oemLogoVariant, oilApp, orderCheckDisabled, orderDisabled, overseas,
            padEdition, paddedLayout, padxproApp, pairedLoginActive, pairedLoginEnabled,
            payTypeEnabled, pdtEnabled, plainSerialLabel, plusEdition, preferLocalGuide,
            preferPdfGuide, preferTsgunGuide, proEdition, proPlusEdition, recordBatteryData,
            remoteDiagEnabled, remoteReportEnabled, renewAfterExpired, renewalCenterEnabled,
            renewalPageHidden, renewalPayHidden, reportEntryForced, reportLoginFlow,
            reportRecordsForced, reportServiceEnabled, resetGuardTheftOnExit, resetListMode,
            restrictReportBySerial, restrictUpgrade, restrictedMode, returnToMainAfterReport,
            selectAllFirst, serviceHidden, settingDisabled, shadeThemeEnabled, sharedAccount,
            shopOrderEdition, shopRenewalOnly, showAppNameTitle, showFixMotor, showHttSearch,
            showLaunchShop, showLoginAction, showMatcoTips, showMilAsText, showServiceFee,
            showStatusBar, showTabsInTitle, showTitle, showTopMenus, showUpgradeInfoPage,
            showsAppNameTitle, showsInlineSearch, showsInlineSearchLite, shrinkLongTitles,
            simpleProgressStyle, simpleTitleLayout, skipFirstRun, skipIconUpdate, skipLoginForDiag,
            skipLoginForRemote, skipLogoutRequest, skipOrderCheck, skipTabFocus, skipUpdateRemind,
            smallFontEdition, smallFontModel, smallIconOffset, smallPadApp, smallScreen,
            smartEdition, smartLinkMode, softwareClearOnly, softwareCopyEnabled, sortDebug,
            splitScreenEnabled, statusHidden, storeDisabled, storeEnabled, subSnExcluded,
            supportAutoDetect, supportLocalDiagnose, supportsVehicleVoltage, supportsWhiteTheme,
            systemFixEdition, tabletSettingEnabled, themeEnabled, thirdPartyLogo, toolMode, tpmsApp,
            transparentLoading, udsSendEnabled, ultraEdition, upgradeCheckEnabled, uppercaseTitles,
            usaProjectFlag, usaVersion, useActivatedCheckBox, useAdasListLayout, useAltLayout,
            useAltLoadingLayout, useAltSettings, useAltStyle, useAltThrottleSkin,
            useAlternateLoadingLayout, useAlternateReport, useAlternateShop, useAlternateTheme,
            useBlackTabLine, useBottomBtnSelector, useBskSettings, useCarModelTitle,
            useCheckboxType2, useChineseLayout, useCommonMailTip, useCompactPadding,
            useCompactSpacing, useCustomCamera, useCustomHomeTitle, useDarkBlueText, useDarkStyle,
            useDiagModule, useDiagnoseBackground, useDialogTitleStyle, useDocumentsUi,
            useEcuLoginButtonStyle, useEnglishCompareStatus, useFiveColumns,
            useFixedBottomButtonWidth, useFocusSelector, useFullWebTheme, useFuncfg, useGifLoading,
            useGlideIconLayout, useGrayReportTitle, useGrayTitleBackground, useGreyHintColor,
            useHeavyResetTip, useHomeAppName, useHomeNameMore, useHomePageItemBg,
            useHomepageItemBackground, useLeftIconSearchStyle, useLegacySpecialFunction,
            useListLayout, useMaxToolTitles, useNewStyle, useOnlineManual, useOpenDiag,
            useOrangeButtonStyle, usePopWindowStyle, useRemoteIcons, useRenteBexId,
            useSubtitleBackground, useTabReport, useTabTitleBackground, useTabTitleDrawable,
            useThemedIcons, useThemedImButton, useTransparentFloat, useUpgradeTitleSize,
            useUvcCamera, useUvcEndoscope, useVehicleMenuFeedback, useWhiteValueText, valueInTitle,
            vehicleDetectionEnabled, verticalCenterText, w0, whiteTextMode, whiteTheme,
            wideViewPortEnabled, zeroItemMargin;

    @Override
    public void onCreate() {
        // The shared state is set before injection and the base start-up, which may read it.
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        mainHandler = new GridAdapter();
        identifierConfig = mainHandler;
        customTypeface = Typeface.DEFAULT;
        super.onCreate();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
        // WorkManager (token refresh and upload workers) starts with the app, as the work-runtime AAR's start-up
        // provider would; a second start in the same process keeps the first.
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(this, new androidx.work.Configuration.Builder().build());
        }
    }

    /**
     * Sets the custom typeface on every TextView under view, keeping each one's bold or italic
     * style.
     */
    public final void applyFontOnViewTree(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            textView.setTypeface(customTypeface, current != null ? current.getStyle() : Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFontOnViewTree(group.getChildAt(i));
            }
        }
    }

    /**
     * Name of the fragment that shows the vehicle icons on the diagnose home.
     */
    public static String getHomeFragmentName() {
        return "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll";
    }

    /**
     * Whether the factory's inner tools are open; only debug builds open them.
     */
    public static Boolean getOpenInnerTools() {
        return debugMode;
    }

    /**
     * True while the device has a connected network.
     */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isChineseMarket() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isHomeMenuEnabled(Context context, String serialNo) {
        return !hideHomeMenu;
    }

    public static boolean isServiceCardEnabled(Context context, String serialNo) {
        return renewalCenterEnabled;
    }

    public static boolean supportsRemoteTool(Context context, String serialNo) {
        return remoteDiagEnabled && serialNo != null && !serialNo.isEmpty();
    }

    public static boolean isEuroPro() { return isEuroPro; }
    public static boolean isPadDevice() { return isPadDevice; }
    public static boolean isPadxStyle() { return isPadxStyle; }
    public static boolean isPartnerApp() { return isPartnerApp; }
    public static boolean isPartnerBrand() { return isPartnerBrand; }
    public static boolean isPartnerEdition() { return isPartnerEdition; }
    public static boolean isReportShownOnHome() { return isReportShownOnHome; }
    public static boolean isUsaProject() { return isUsaProject; }
    public static boolean isWhiteTextTheme() { return isWhiteTextTheme; }
    public static boolean isWideLayout() { return isWideLayout; }
    public static boolean isAdasApp() { return isAdas1; }
    public static boolean isDealerApp() { return isDealerEdition; }
    public static boolean isDiagnoseReportEnabled() { return reportServiceEnabled; }
    public static boolean isEvEdition() { return evEdition; }
    public static boolean isEvVersion() { return evEdition; }
    public static boolean isFleetApp() { return isFleetEdition; }
    public static boolean isHeavyDutyApp() { return isHeavyDuty; }
    public static boolean isHeavyDutyEdition() { return isHeavyDuty; }
    public static boolean isHideBrandApp() { return hideBrand; }
    public static boolean isHttMEnabled() { return isHttm; }
    public static boolean isIconSizeConfigurable() { return isIconSizeAdjustable; }
    public static boolean isLargeTextApp() { return isLargeFont; }
    public static boolean isLauncherMode() { return isLauncherProject; }
    public static boolean isLiteApp() { return isLiteEdition; }
    public static boolean isLoginGateEnabled() { return loginCheckEnabled; }
    public static boolean isMatcoEnabled() { return isMatco; }
    public static boolean isMatcoLargeApp() { return isMatco && largePadApp; }
    public static boolean isMatcoMode() { return isMatco; }
    public static boolean isMatcoSmallApp() { return isMatco && smallPadApp; }
    public static boolean isMatcoThemeApp() { return isMatcoThemeOn; }
    public static boolean isMaxDevice() { return maxEdition; }
    public static boolean isMaxProduct() { return maxEdition; }
    public static boolean isMaximus5Enabled() { return isMax5; }
    public static boolean isMaxliteEnabled() { return isMaxlite; }
    public static boolean isMulodoRequired() { return mulodoSupported; }
    public static boolean isNarrowPad() { return isSmallPad; }
    public static boolean isNarrowTablet() { return isSmallPad; }
    public static boolean isOurautoApp() { return isOurAuto; }
    public static boolean isPadV() { return isPadv; }
    public static boolean isPadiiiEnabled() { return isPadiii; }
    public static boolean isPadiiiUsaEnabled() { return isPadiiiUsa; }
    public static boolean isRemoteServiceEnabled() { return remoteDiagEnabled; }
    public static boolean isRentalApp() { return isRentalEdition; }
    public static boolean isReportHidden() { return isReportMenuHidden; }
    public static boolean isRestrictedEdition() { return restrictedMode; }
    public static boolean isSimplifiedUi() { return isSimplified; }
    public static boolean isSmallDevice() { return smallScreen; }
    public static boolean isSmallScreen() { return smallScreen; }
    public static boolean isSpecialEdition() { return isSpecialBuild; }
    public static boolean isTabletDevice() { return isTablet; }
    public static boolean isThrottleEnabled() { return isThrottle; }
    public static boolean isToolboxAllowed() { return !isToolboxRestricted; }
    public static boolean isToolboxEnabled() { return !isToolboxHidden; }
    public static boolean isTpmsAvailable() { return tpmsApp; }
    public static boolean isTpmsEnabled() { return tpmsApp; }
    public static boolean isTpmsTool() { return tpmsApp; }
    public static boolean isTruckApp() { return isTruckVersion; }
    public static boolean isUniformTextApp() { return isFixedTextSize; }

    // Editions and features this build does not carry.
    public static boolean hasMStationInfo() { return false; }
    public static boolean hideAftermarket() { return false; }
    public static boolean hideMultiOdometer() { return false; }
    public static boolean isAsTechEnabled() { return false; }
    public static boolean isAstechApp() { return false; }
    public static boolean isAustriaEobdAvailable() { return false; }
    public static boolean isAustriaObdEnabled() { return false; }
    public static boolean isBasicApp() { return false; }
    public static boolean isBlueTextApp() { return false; }
    public static boolean isBrandRestricted() { return false; }
    public static boolean isCalibrationApp() { return false; }
    public static boolean isCarOnlyVersion() { return false; }
    public static boolean isCartThemeApp() { return false; }
    public static boolean isCombinedTireReport() { return false; }
    public static boolean isCommercialApp() { return false; }
    public static boolean isCompactMarginApp() { return false; }
    public static boolean isCompactPortrait() { return false; }
    public static boolean isCrpApp() { return false; }
    public static boolean isCustomIconApp() { return false; }
    public static boolean isCustomToolApp() { return false; }
    public static boolean isDealerSiteBuild() { return false; }
    public static boolean isDeviceCommandEnabled() { return false; }
    public static boolean isDirectHitEnabled() { return false; }
    public static boolean isEobdeviAutoVin() { return false; }
    public static boolean isEuroPadvEnabled() { return false; }
    public static boolean isFieldApp() { return false; }
    public static boolean isFieldLiteApp() { return false; }
    public static boolean isFiveColumnReset() { return false; }
    public static boolean isGoloMode() { return false; }
    public static boolean isGoloProject() { return false; }
    public static boolean isGranularDiagnosisEnabled() { return false; }
    public static boolean isGrayTheme() { return false; }
    public static boolean isHkSmallTextApp() { return false; }
    public static boolean isHomeKeyHandled() { return false; }
    public static boolean isHubApp() { return false; }
    public static boolean isIndustrialApp() { return false; }
    public static boolean isInspectionApp() { return false; }
    public static boolean isJapanApp() { return false; }
    public static boolean isKillProcessMode() { return false; }
    public static boolean isLargeTextDevice() { return false; }
    public static boolean isMStation() { return false; }
    public static boolean isMStationChinese() { return false; }
    public static boolean isMStationEnabled() { return false; }
    public static boolean isManageModeApp() { return false; }
    public static boolean isMarqueeApp() { return false; }
    public static boolean isMatcoSp18App() { return false; }
    public static boolean isNarrowScreen() { return false; }
    public static boolean isNewZeroStyle() { return false; }
    public static boolean isNoHeavyDutyBgApp() { return false; }
    public static boolean isNoLearnApp() { return false; }
    public static boolean isNoNewEnergyApp() { return false; }
    public static boolean isObdApp() { return false; }
    public static boolean isObdFcmEnabled() { return false; }
    public static boolean isObdKitApp() { return false; }
    public static boolean isObfcmAutoVin() { return false; }
    public static boolean isObfcmAvailable() { return false; }
    public static boolean isObfcmEnabled() { return false; }
    public static boolean isOdoRestricted() { return false; }
    public static boolean isOpenRemoteMerge() { return false; }
    public static boolean isPackApp() { return false; }
    public static boolean isPadX23() { return false; }
    public static boolean isPartnerSiteBuild() { return false; }
    public static boolean isPortableApp() { return false; }
    public static boolean isPredictaFixEnabled() { return false; }
    public static boolean isPro3App() { return false; }
    public static boolean isProMiniProject() { return false; }
    public static boolean isProsVEnabled() { return false; }
    public static boolean isRegionRestricted() { return false; }
    public static boolean isRegulatorProject() { return false; }
    public static boolean isResetIconApp() { return false; }
    public static boolean isResetIconShown() { return false; }
    public static boolean isResetKitEdition() { return false; }
    public static boolean isResetLayoutApp() { return false; }
    public static boolean isResetTextFitApp() { return false; }
    public static boolean isScanApp() { return false; }
    public static boolean isServiceMode() { return false; }
    public static boolean isSimpleLayout() { return false; }
    public static boolean isSortByPurchase() { return false; }
    public static boolean isSp22App() { return false; }
    public static boolean isSpanishApp() { return false; }
    public static boolean isSpeakerApp() { return false; }
    public static boolean isSpeakerLiteApp() { return false; }
    public static boolean isStandardEdition() { return false; }
    public static boolean isStationMode() { return false; }
    public static boolean isSyteVexEdition() { return false; }
    public static boolean isTokenSerialMode() { return false; }
    public static boolean isTsapProduct() { return false; }
    public static boolean isUpgradeApp() { return false; }
    public static boolean isWideItemApp() { return false; }
    public static boolean isWorkshopApp() { return false; }
    public static boolean needsVinLabelPadding() { return false; }
    public static boolean shouldHideLaunchLabel() { return false; }
    public static boolean shouldKillProcessOnClear() { return false; }
    public static boolean skipVinResize() { return false; }
    public static boolean supportsAustriaObd() { return false; }
    public static boolean supportsMStation() { return false; }
    public static boolean supportsObfcm() { return false; }
    public static boolean useCustomizedIcons() { return false; }
    public static boolean useReportActivity() { return false; }
    public static boolean useZeroBackground() { return false; }
}
