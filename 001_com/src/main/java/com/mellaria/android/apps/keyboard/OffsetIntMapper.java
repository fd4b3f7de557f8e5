/*
 * Column width mapper that shifts its parameter by how far index is above 4 and then asks the
 * wrapped mapper.
 */
package com.mellaria.android.apps.keyboard;

final class OffsetIntMapper extends ColumnWidth {
    final KeyboardInputMethodService service;
    final int index;
    final ColumnWidth mapper;

    OffsetIntMapper(KeyboardInputMethodService service, int index, ColumnWidth mapper) {
        this.service = service;
        int topIndex = index;
        this.index = topIndex;
        this.mapper = mapper;
    }

    @Override public final int columnWidth(int parameter) {
        int actualParameter = parameter;
        // With index 6, parameter 2 becomes 4; any index of 4 or less passes the parameter through
        // unchanged.
        if (index > 4) {
            actualParameter = parameter + (index - 4);
        }
        return mapper.columnWidth(actualParameter);
    }
}
