/*
 * Collects numbered text segments that may arrive out of order and releases them in index order
 * once enough text has built up or the final segment has arrived. addSegment keeps the list sorted
 * by index, then walks the unbroken run that starts after flushedIndex. isComplete decides both
 * whether new segments are still accepted and whether a short run may be released.
 */
package app.speech;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文本分段缓冲器，用于缓存文本内容直到积累足够长度后再处理，支持完整性检测。
 */
public final class TextSegmentBuffer {
    public final ArrayList segments = new ArrayList<>();
    /**
     * Highest index already released; -1 means nothing has been released yet.
     */
    public int flushedIndex = -1;
    public int minLength = 100;
    public StringBuilder pending = new StringBuilder();

    /**
     * 检查缓冲是否已完整
     * @return 如果最后一个段落标记为结束且所有前置段落已接收，则返回true
     */
    public final boolean isComplete() {
        if (segments.isEmpty()) return false;
        int last = segments.size() - 1;
        Segment lastSegment = (Segment) segments.get(last);
        // Segment state 2 marks the end. The size check fails when there are gaps: for example,
        // indices 0 and 2 give size 2, not 3.
        return lastSegment.state == 2 && segments.size() == lastSegment.index + 1;
    }

    /**
     * 添加段落到缓冲中，并根据长度条件决定是否返回可处理的段落列表
     * @param seg 要添加的段落
     * @return 如果满足条件，返回需要处理的段落列表；否则返回null
     */
    public final List<Segment> addSegment(Segment seg) {
        boolean complete = isComplete();
        List<Segment> result = null;
        if (complete) {
            return null;
        }
        int origSize = segments.size();
        // 未找到不大于新索引的段落时插入到最前
        int insertPos = -1;
        // Scans from the end for the last segment whose index is not greater, so a segment with an
        // equal index lands after the existing one.
        for (int i = origSize - 1; i >= 0; i--) {
            Segment existing = (Segment) segments.get(i);
            if (seg.index >= existing.index) {
                insertPos = i;
                break;
            }
        }
        if (insertPos == origSize - 1) {
            segments.add(seg);
        } else {
            segments.add(insertPos + 1, seg);
        }
        List<Segment> newSegments = new ArrayList<>();
        int lastCumulative = flushedIndex;
        StringBuilder accumulated = new StringBuilder();
        int cumulativeLen = 0;
        for (int j = lastCumulative + 1; j < segments.size(); j++) {
            Segment curr = (Segment) segments.get(j);
            // Stops at the first gap, where a list position no longer matches its segment's index.
            if (j != curr.index) {
                break;
            }
            newSegments.add(curr);
            accumulated.append(curr.text);
            cumulativeLen += curr.text.length();
            lastCumulative = j;
        }
        boolean hasContent = !newSegments.isEmpty();
        boolean complete2 = isComplete();
        // Example with minLength 100: a 60-character segment 0 returns null. A later 50-character
        // segment 1 rescans both, totals 110 and returns [0, 1].
        boolean thresholdMet = complete2 || cumulativeLen >= minLength;
        if ((complete2 || thresholdMet) && hasContent) {
            result = newSegments;
        }
        if (result != null) {
            flushedIndex = lastCumulative;
            pending.append(accumulated);
        }
        return result;
    }

    /**
     * 段落数据类，表示缓冲中的一个文本段落
     * @param json 原始JSON对象
     * @param text 段落文本内容
     * @param index 段落索引
     * @param state 段落状态（如完成标记）
     */
    public static final class Segment {
        public JSONObject json;
        public String text;
        public int index;
        public int state;

        public Segment(JSONObject json, String text, int index, int state) {
            this.json = json;
            this.text = text;
            this.index = index;
            this.state = state;
        }
    }
}
