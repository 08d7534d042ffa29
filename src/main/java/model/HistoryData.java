package model;

import java.util.List;

/** One segment of a black box's recorded data stream: its data stream items and its time (seconds). */
public class HistoryData {
    private List dsBeanList;
    private Long time;

    public List getDsBeanList() {
        return dsBeanList;
    }

    public void setDsBeanList(List dsBeanList) {
        this.dsBeanList = dsBeanList;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
