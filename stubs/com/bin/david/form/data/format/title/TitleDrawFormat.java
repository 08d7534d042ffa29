// Stand-in for SmartTable's TitleDrawFormat (com.bin.david.form.data.format.title.TitleDrawFormat), the default title format.
// app.batch.Batch (SmartTable's TableData) sets it; TableRenderer draws the title itself, so no member is called.
package com.bin.david.form.data.format.title;

public class TitleDrawFormat implements ITitleDrawFormat {
}
