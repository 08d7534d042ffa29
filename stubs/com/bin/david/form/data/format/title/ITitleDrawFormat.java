// Stand-in for SmartTable's ITitleDrawFormat (com.bin.david.form.data.format.title.ITitleDrawFormat), a column title's format.
// No first-commit file calls a member of it, so it has none.
package com.bin.david.form.data.format.title;

public interface ITitleDrawFormat {
}
