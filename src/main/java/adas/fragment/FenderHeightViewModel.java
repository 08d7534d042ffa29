package adas.fragment;

import ui.adas.ReasonViewModel;

/**
 * The fender-height screen's model: refresh takes a snapshot of the fender texts,
 * labels, heights and enabled fields from the shared step state; saveHeights writes the entered
 * heights back.
 */
public final class FenderHeightViewModel {
    private final ReasonViewModel state;
    private String msgMark;
    private String msgText;
    private String[] heightLabels;
    private Float[] heights;
    private Boolean[] enabledStates;

    public FenderHeightViewModel(ReasonViewModel state) {
        this.state = state;
    }

    public void refresh() {
        msgMark = state.getFenderHeightFragmentMark();
        msgText = state.getFenderHeightFragmentTxt();
        heightLabels = state.getFenderHeightFragmentLabelArray();
        heights = state.getBoxedHeights();
        enabledStates = state.getCheckStates();
    }

    public String getMsgMark() {
        return msgMark;
    }

    public String getMsgText() {
        return msgText;
    }

    public String[] getHeightLabels() {
        return heightLabels;
    }

    public Float[] getHeights() {
        return heights;
    }

    public Boolean[] getEnabledStates() {
        return enabledStates;
    }

    public void saveHeights(float[] values) {
        state.setFenderHeightFragmentHeightArray(values);
    }
}
