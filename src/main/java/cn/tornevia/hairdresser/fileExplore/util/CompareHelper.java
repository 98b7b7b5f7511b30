/*
 * Offers one shared comparator that sorts file items by type first and then by name. Both keys are
 * compared with the same default-locale Collator, so names sort by language rules rather than by
 * raw character codes.
 */
package cn.tornevia.hairdresser.fileExplore.util;

import cn.tornevia.hairdresser.fileExplore.model.ItemFile;

import java.text.Collator;
import java.util.Comparator;

public class CompareHelper {
    /**
     * getInstance() reads the default locale once, when the class loads, so a later locale change
     * does not alter the ordering.
     */
    public final static Collator COLLATOR = Collator.getInstance();
    private CompareHelper(){}
    public final static Comparator<ItemFile> COMPARATOR_FILE_ITEM = new Comparator<ItemFile>() {
        @Override
        public final int compare (ItemFile lhs, ItemFile rhs){
            // The type is turned into text before the collator compares it. Only a zero result,
            // meaning equal types, falls through to the name comparison.
            int typeCompareResult = COLLATOR.compare (String.valueOf(lhs.type), String.valueOf(rhs.type));
            if (0 == typeCompareResult){
                typeCompareResult = COLLATOR.compare (lhs.name, rhs.name);
            }
            return typeCompareResult;
        }
    };
}
