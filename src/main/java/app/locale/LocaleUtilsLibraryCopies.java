package app.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.compose.ui.Modifier;
import animation.AnimatedState;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.ImageBitmap;
import canvasbridge.ImageConfigs;
import canvasbridge.ImageFactory;
import canvasbridge.TimeSpan;
import androidx.compose.ui.graphics.colorspace.ColorSpace;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import composable.ArrayBundle;
import composable.ComposableLambda;
import composable.ComposableLambdas;
import androidx.activity.result.contract.ActivityResultContract;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.activity.compose.ManagedActivityResultLauncher;
import launcher.LauncherImpl;
import launcher.LocalResultRegistry;
import androidx.activity.compose.ActivityResultLauncherHolder;
import launcher.UuidSaver;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonColors;
import material.ButtonContent;
import androidx.compose.material3.ButtonDefaults;
import material.ButtonRestart;
import material.ContentColors;
import material.Shapes;
import material.SurfaceContent;
import material.TonalElevations;
import report.BaseReportAdapter;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;
import runtime.DisposableEffect;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import saveable.Saveables;
import state.StateUtils;
import tokens.ButtonTokens;
import unit.Dp;

// Uncalled decompiled library internals moved out of LocaleUtils; not part of the build.
final class LocaleUtilsLibraryCopies {
    public static DeviceConnectionManager cacheHolder;

    public static final BaseReportAdapter reportAdapter = new BaseReportAdapter();

    public static final ArrayBundle emptyBundle = new ArrayBundle(0, new long[0], new Object[0]);

    public static final void ClickableContainer(Function0 function0, Modifier modifier, boolean z,
            Shape errpService, ButtonColors buttonColors, ButtonElevation borderSpec, PaddingValues hostFragment2,
            InteractionSource interactionSource, Function3 function3, Composer composer, int i1, int i2) {
        Composer composerH = composer.startRestartGroup(650121315);
        // Bit flags recording which arguments changed since the previous composition.
        int dirty;
        // Each parameter owns a 3-bit slot in dirty, starting at bit 1: slot n covers bits 3n+1 to
        // 3n+3. A slot already filled by the caller is kept; an empty one becomes 2 for same, 4
        // for changed, or 6 when the parameter takes its default.
        if ((i2 & 1) != 0) {
            dirty = i1 | 6;
        } else if ((i1 & 0xe) == 0) {
            dirty = (composerH.changed(function0) ? 4 : 2) | i1;
        } else {
            dirty = i1;
        }
        int modifierDefault = i2 & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((i1 & 0x70) == 0) {
            dirty |= composerH.changed(modifier) ? 32 : 16;
        }
        int enabledDefault = i2 & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((i1 & 0x380) == 0) {
            dirty |= composerH.changed(z) ? 256 : 128;
        }
        Shape shape = errpService;
        if ((i1 & 0x1c00) == 0) {
            dirty |= (i2 & 8) == 0 && composerH.changed(errpService) ? 2048 : 1024;
        }
        ButtonColors colors = buttonColors;
        if ((i1 & 0xe000) == 0) {
            dirty |= (i2 & 0x10) == 0 && composerH.changed(buttonColors) ? 16384 : 8192;
        }
        ButtonElevation elevation = borderSpec;
        if ((i1 & 0x70000) == 0) {
            dirty |= (i2 & 0x20) == 0 && composerH.changed(borderSpec) ? 131072 : 65536;
        }
        if ((i2 & 0x40) != 0) {
            dirty |= 1572864;
        } else if ((i1 & 0x380000) == 0) {
            dirty |= composerH.changed((Object) null) ? 1048576 : 524288;
        }
        int paddingDefault = i2 & 0x80;
        PaddingValues padding = hostFragment2;
        if (paddingDefault != 0) {
            dirty |= 0xc00000;
        } else if ((i1 & 0x1c00000) == 0) {
            dirty |= composerH.changed(hostFragment2) ? 8388608 : 4194304;
        }
        int interactionDefault = i2 & 0x100;
        if (interactionDefault != 0) {
            dirty |= 0x6000000;
        } else if ((i1 & 0xe000000) == 0) {
            dirty |= composerH.changed(interactionSource) ? 67108864 : 33554432;
        }
        if ((i2 & 0x200) != 0) {
            dirty |= 805306368;
        } else if ((i1 & 0x70000000) == 0) {
            dirty |= composerH.changed(function3) ? 536870912 : 268435456;
        }
        Modifier finalModifier;
        InteractionSource finalInteractionSource;
        // Recomposition is skipped only when every parameter slot reads unchanged or defaulted
        // (low bit set, top bit clear) and the composer allows skipping; one argument reporting
        // changed (4 rather than 2) clears its low bit and forces the body to run.
        if ((0x5b6db6db & dirty) == 306783378 && composerH.getSkipping()) {
            composerH.skipToGroupEnd();
            finalModifier = modifier;
            finalInteractionSource = interactionSource;
        } else {
            composerH.startDefaults();
            InteractionSource interaction;
            // With bit 0 of i1 set and defaults still valid, the previously resolved defaults
            // stand. The slots for shape, colors and elevation are cleared so those values count
            // as unknown rather than unchanged.
            if ((i1 & 1) != 0 && !composerH.getDefaultsInvalid()) {
                composerH.skipToGroupEnd();
                if ((i2 & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                if ((i2 & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((i2 & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                finalModifier = modifier;
                interaction = interactionSource;
            } else {
                // Defaults are resolved only on this branch, so the restart lambda below receives
                // the resolved values together with the original i1 and i2.
                if (modifierDefault != 0) {
                    modifier = Modifier.Companion;
                }
                if (enabledDefault != 0) {
                    z = true;
                }
                if ((i2 & 8) != 0) {
                    ButtonDefaults defaults = ButtonDefaults.INSTANCE;
                    composerH.startReplaceableGroup(-1234923021);
                    ButtonTokens tokens = ButtonTokens.instance;
                    shape = Shapes.toShape(ButtonTokens.containerShape, composerH);
                    composerH.endReplaceableGroup();
                    dirty &= ~0x1c00;
                }
                if ((i2 & 0x10) != 0) {
                    ButtonDefaults defaults = ButtonDefaults.INSTANCE;
                    colors = defaults.colors(0L, composerH, 15);
                    dirty &= ~0xe000;
                }
                if ((i2 & 0x20) != 0) {
                    ButtonDefaults defaults = ButtonDefaults.INSTANCE;
                    composerH.startReplaceableGroup(1827791191);
                    ButtonTokens tokens = ButtonTokens.instance;
                    elevation = new ButtonElevation(ButtonTokens.defaultElevation, ButtonTokens.pressedElevation,
                            ButtonTokens.focusedElevation, ButtonTokens.hoveredElevation,
                            ButtonTokens.disabledElevation);
                    composerH.endReplaceableGroup();
                    dirty &= ~0x70000;
                }
                if (paddingDefault != 0) {
                    ButtonDefaults defaults = ButtonDefaults.INSTANCE;
                    padding = ButtonDefaults.INSTANCE.getContentPadding();
                }
                // The default interaction source is remembered, so one instance survives
                // recompositions and keeps its press and hover state.
                if (interactionDefault != 0) {
                    composerH.startReplaceableGroup(-492369756);
                    Object remembered = composerH.rememberedValue();
                    if (remembered == Composer.Companion.getEmpty()) {
                        remembered = androidx.compose.foundation.interaction.InteractionSourceKt.MutableInteractionSource();
                        composerH.updateRememberedValue(remembered);
                    }
                    composerH.endReplaceableGroup();
                    interaction = (InteractionSource) remembered;
                } else {
                    interaction = interactionSource;
                }
                finalModifier = modifier;
            }
            composerH.endDefaults();
            // Shifts the enabled slot (bits 7-9) down to slot 0, e.g. 0x100 becomes 0x4.
            int enabledFlags = dirty >> 6 & 0xe;
            int shiftedFlags = dirty >> 9;
            composerH.startReplaceableGroup(-754887434);
            // A disabled button (z false) takes the disabled colours; rememberUpdatedState lets
            // later reads see the current colour without rebuilding the lambdas that hold the
            // state.
            long containerColor = z ? colors.containerColor : colors.disabledContainerColor;
            State containerState = StateUtils.rememberUpdatedState(new TimeSpan(containerColor), composerH);
            composerH.endReplaceableGroup();
            long background = ((TimeSpan) containerState.getValue()).value;
            composerH.startReplaceableGroup(-360303250);
            long contentColor = z ? colors.contentColor : colors.disabledContentColor;
            State contentState = StateUtils.rememberUpdatedState(new TimeSpan(contentColor), composerH);
            composerH.endReplaceableGroup();
            long foreground = ((TimeSpan) contentState.getValue()).value;
            composerH.startReplaceableGroup(823570087);
            State shadowState;
            if (elevation == null) {
                shadowState = null;
            } else {
                // Repacks the enabled, interaction and elevation slots into slots 0, 1 and 2 so
                // animateElevation receives flags in its own argument order.
                int mask = enabledFlags | dirty >> 21 & 0x70 | shiftedFlags & 0x380;
                composerH.startReplaceableGroup(-2045116089);
                shadowState = elevation.animateElevation(z, interaction, composerH,
                        mask & 0x380 | (mask & 0xe | mask & 0x70));
                composerH.endReplaceableGroup();
            }
            composerH.endReplaceableGroup();
            float shadowElevation = shadowState != null ? ((Dp) ((AnimatedState) shadowState).getValue()).value : 0;
            composerH.startReplaceableGroup(823570182);
            State tonalState;
            if (elevation == null) {
                tonalState = null;
            } else {
                int mask = enabledFlags | dirty >> 21 & 0x70 | shiftedFlags & 0x380;
                composerH.startReplaceableGroup(-423890235);
                tonalState = elevation.animateElevation(z, interaction, composerH,
                        mask & 0x380 | (mask & 0xe | mask & 0x70));
                composerH.endReplaceableGroup();
            }
            composerH.endReplaceableGroup();
            float tonalElevation = tonalState != null ? ((Dp) ((AnimatedState) tonalState).getValue()).value : 0;
            ComposableLambda content = ComposableLambdas.create(composerH, 956488494,
                    new ButtonContent(foreground, padding, function3, dirty));
            CompositionLocal tonalLocal = TonalElevations.localTonalElevation;
            composerH.startReplaceableGroup(-789752804);
            ProvidableCompositionLocal localTonalElevation = TonalElevations.localTonalElevation;
            // The provided elevation is the inherited value plus this button's own, so nested
            // surfaces accumulate: an inherited 1dp plus 2dp gives 3dp.
            float absoluteElevation = ((Dp) composerH.consume(localTonalElevation)).value + tonalElevation;
            finalInteractionSource = interaction;
            CompositionLocalKt.CompositionLocalProvider(
                    new ProvidedValue[]{ContentColors.localContentColor.provides(new TimeSpan(foreground)),
                            localTonalElevation.provides(new Dp(absoluteElevation))},
                    (Function2) ComposableLambdas.create(composerH, 1279702876,
                            new SurfaceContent(finalModifier, shape, background, absoluteElevation,
                                    dirty & 0xe | dirty & 0x70 | dirty & 0x380 | dirty & 0x1c00
                                            | dirty << 6 & 0xe000000 | dirty << 3 & 0x70000000,
                                    null, shadowElevation, interaction, z, function0, (Function2) content, 6)),
                    composerH, 56);
            composerH.endReplaceableGroup();
        }
        // The restart scope is null when nothing can recompose this group; otherwise it replays
        // the call with the same i1 and i2 so defaults resolve the same way.
        ScopeUpdateScope scopeUpdate = composerH.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ButtonRestart(function0, finalModifier, z, shape, colors, elevation, null,
                    padding, finalInteractionSource, function3, i1, i2));
        }
    }

    public static ImageBitmap createBitmap(int i1, int i2, int i4) {
        Bitmap bitmapB;
        ColorSpace colorSpace;
        ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
        colorSpace = ColorSpaces.INSTANCE.getSrgb();
        Bitmap.Config configB = ImageConfigs.toBitmapConfig(i4);
        // From API 26 the bitmap is created with the default colour space; the older path takes no
        // colour space and forces alpha on.
        if (Build.VERSION.SDK_INT >= 26) {
            bitmapB = ImageFactory.createBitmap(i1, i2, i4, true, colorSpace);
        } else {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap((DisplayMetrics) null, i1, i2, configB);
            bitmapCreateBitmap.setHasAlpha(true);
            bitmapB = bitmapCreateBitmap;
        }
        return new AndroidImageBitmap(bitmapB);
    }

    public static final ManagedActivityResultLauncher rememberLauncherForActivityResult(ActivityResultContract contract, Function1 onResult, Composer composer) {
        composer.startReplaceableGroup(-1408504823);
        State contractState = StateUtils.rememberUpdatedState(contract, composer);
        State onResultState = StateUtils.rememberUpdatedState(onResult, composer);
        Object[] objArr = new Object[0];
        UuidSaver uuidSaver = UuidSaver.INSTANCE;
        Context ownerContext = null;
        // The key is saved with a UUID saver, so it stays the same across recreation and the
        // registration keeps its identity.
        Object objT = Saveables.rememberSaveable(objArr, null, uuidSaver, composer, 6);
        String str = (String) objT;
        LocalResultRegistry localResultRegistry = LocalResultRegistry.instance;
        composer.startReplaceableGroup(1418020823);
        // The composition local takes precedence; the context chain is searched only when it
        // supplies no owner.
        ActivityResultRegistryOwner registryOwner = (ActivityResultRegistryOwner) composer.consume(LocalResultRegistry.local);
        if (registryOwner == null) {
            // Walk up the context wrappers looking for a registry owner.
            Context innerContext = (Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext());
            // Walks base contexts until one is a registry owner; a context that is not a
            // ContextWrapper ends the search with no owner.
            while (innerContext instanceof ContextWrapper) {
                if (innerContext instanceof ActivityResultRegistryOwner) {
                    ownerContext = innerContext;
                    break;
                }
                innerContext = ((ContextWrapper) innerContext).getBaseContext();
            }
            registryOwner = (ActivityResultRegistryOwner) ownerContext;
        }
        composer.endReplaceableGroup();
        // Without any registry owner the launcher cannot register, so this fails fast instead of
        // returning a launcher that never delivers results.
        if (registryOwner == null) {
            throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner".toString());
        }
        ActivityResultRegistry activityResultRegistry = registryOwner.getActivityResultRegistry();
        composer.startReplaceableGroup(-3687241);
        // The holder and the launcher are remembered once; the launcher reads the contract through
        // contractState, so a new contract needs no new launcher.
        Object objY = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (objY == empty) {
            objY = new ActivityResultLauncherHolder();
            composer.updateRememberedValue(objY);
        }
        composer.endReplaceableGroup();
        ActivityResultLauncherHolder resultHolder = (ActivityResultLauncherHolder) objY;
        composer.startReplaceableGroup(-3687241);
        Object objY2 = composer.rememberedValue();
        if (objY2 == empty) {
            objY2 = new ManagedActivityResultLauncher(resultHolder, contractState);
            composer.updateRememberedValue(objY2);
        }
        composer.endReplaceableGroup();
        ManagedActivityResultLauncher resultLauncher = (ManagedActivityResultLauncher) objY2;
        LauncherImpl launcherImpl = new LauncherImpl(resultHolder, activityResultRegistry, str, contract, onResultState);
        composer.startReplaceableGroup(-1239538271);
        composer.startReplaceableGroup(1618982084);
        // The registration effect is rebuilt only when the registry, the key or the contract
        // changes; onResult is read through its state, so a new callback alone does not
        // re-register.
        boolean zR = composer.changed(activityResultRegistry) | composer.changed(str) | composer.changed(contract);
        Object objY3 = composer.rememberedValue();
        if (zR || objY3 == empty) {
            composer.updateRememberedValue(new DisposableEffect(launcherImpl));
        }
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return resultLauncher;
    }
}
