package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Raster aus gleich langen Spalten. **/
public final class ChartCellGrid
{
    /** Liste von Listen. Jedes Element von columns ist eine Spalte (von oben
     * nach unten). **/
    public final List<List<ChartCell>> columns;
    /**
     * An index outside 0 to columnCount - 1 throws from columns.get; a null column fails
     * Toolbox.checkNotNull.
     */
    public List<ChartCell> getColumn(int i)//{{{
    {
        List<ChartCell> col = columns.get(i);
        Toolbox.checkNotNull(col);
        return col;
    }
//}}}




    public ChartCellGrid()//{{{
    {
        // Starts with no columns, which counts as rectangular with zero rows.
        columns = new ArrayList<List<ChartCell>>();
    }
//}}}


    public final int columnCount() {return columns.size();}

    /** Anzahl der Zellen in der i. Spalte. Kann mit beliebigem i
     * aufgerufen werden (solange 0 <= i < columnCount.). **/
    private int cellCount(int i) {return getColumn(i).size();}

    /** Wahr, wenn jede Spalte gleich lang ist. **/
    private boolean isRectangular()//{{{
    {
        // A grid with no columns counts as rectangular and has zero rows.
        if (columnCount()==0) return true;

        int col_0_len = cellCount(0);

        // The loop starts at 0, so column 0 is compared with itself as well.
        for (int i=0, len=columnCount(); i<len; i++) {
            if (col_0_len != cellCount(i)) return false;
        }

        return true;
    }
//}}}

    public final int rowCount()//{{{
    //{{{
    /** Gibt -1 zurück, wenn gar keine Max.-Anzahl an Zeilen
     * ermittelt werden kann. **/
//}}}
    {
        // Columns of different lengths give -1, which toMinutesArray and toCommentsArray cannot use
        // as an array size.
        if (!isRectangular()) return -1;

        if (columnCount()==0) return 0;
        else return cellCount(0);
    }
//}}}

    public final int[][] toMinutesArray()//{{{
    {
        // Ensures every column has rowCount cells, so row_i below never runs past the array.
        Toolbox.checkState(isRectangular(), columnCount(), rowCount());

        // The result is indexed row first, so result[r][c] holds row r of column c; for example, 3
        // columns of 2 cells give a 2 by 3 array.
        int[][] result = new int[rowCount()][columnCount()];
        int column_i = 0;

        for (List<ChartCell> column : columns) {
            int row_i = 0;
            for (ChartCell cell : column) {
                // Cells are copied by position; with 2 columns of 3 cells, result[2][1] is the
                // last cell of the second column.
                result[row_i][column_i] = cell.minutes;
                row_i++;
            }
            column_i++;
        }

        return result;
    }
//}}}

    public final String[][] toCommentsArray()//{{{
    {
        Toolbox.checkState(isRectangular(), columnCount(), rowCount());

        // Same layout as toMinutesArray; null comments are copied as null.
        String[][] result = new String[rowCount()][columnCount()];
        int column_i = 0;

        for (List<ChartCell> column : columns) {
            int row_i = 0;
            for (ChartCell cell : column) {
                result[row_i][column_i] = cell.comment;
                row_i++;
            }
            column_i++;
        }

        return result;
    }
//}}}

	/** Wahr, wenn die Summe der Spalte ungleich 0 ist. **/
    public final boolean columnSumIsNonZero(int i)//{{{
    {
		// This is a sum, not a count: values that cancel out, such as 2 and -2, report false.
		int sum = 0;
		// Does not go through getColumn, so a null column throws NullPointerException here; an
		// empty column sums to 0 and gives false.
		List<ChartCell> col = columns.get(i);
		for (ChartCell cell : col) {
			sum += cell.minutes;
		}

		return sum != 0;
	}
//}}}
}
