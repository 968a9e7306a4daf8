/* Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): what a listed entity gives.
 * getFieldIndexBy() is the text the entity is grouped and sorted by (its first letter, A-Z, is the
 * group's index; anything else goes under "#"); the layout hands the same text back through
 * setFieldPinyinIndexBy (no pinyin conversion here). */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldPinyinIndexBy(String pinyin);
}
