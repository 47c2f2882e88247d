/*
 * Holds the codes of a left or right row-indicator column and derives metadata from them by
 * voting. getBarcodeMetadata tallies each code's value mod 30 into one of four counters, picked by
 * row mod 3 and shifted by 2 for the right column. It builds a CodeEntry from the top-voted values
 * and then calls removeIncorrectCodewords to null out codes that disagree.
 */
package unnamed;

public final class DetectionResultRowIndicatorColumn extends DialogHolder {

  public final boolean isLeft;

  public DetectionResultRowIndicatorColumn(RegionBounds bounds, boolean isLeft) {
    super(bounds);
    this.isLeft = isLeft;
  }

  /** 汇总各码的值得出一个结果码，并筛掉与之不符的码；无解时返回null。 */
  public final CodeEntry getBarcodeMetadata() {
    final CodeEntry[] entries = (CodeEntry[]) codes;
    ValueTally columnCounts = new ValueTally();
    ValueTally upperCounts = new ValueTally();
    ValueTally lowerCounts = new ValueTally();
    ValueTally levelCounts = new ValueTally();
    for (CodeEntry entry : entries) {
      if (entry == null) {
        continue;
      }
      entry.updateRow();
      int indicatorValue = entry.value % 30;
      int rowNumber = entry.row;
      // The right column rotates the three row kinds, and adding 2 aligns it with the left: a
      // right row of 1 becomes 3, which lands in case 0 like a left row of 0.
      if (!isLeft) {
        rowNumber += 2;
      }
      switch (rowNumber % 3) {
        case 0:
          // Example: an indicator value of 7 votes for 22.
          upperCounts.add(indicatorValue * 3 + 1);
          break;
        case 1:
          lowerCounts.add(indicatorValue % 3);
          levelCounts.add(indicatorValue / 3);
          break;
        case 2:
          columnCounts.add(indicatorValue + 1);
          break;
      }
    }
    // Rejects the metadata when any counter has no votes, the column count is below 1, or the
    // upper plus lower sum falls outside 3 to 90.
    if (columnCounts.topValues().length == 0 || upperCounts.topValues().length == 0 || lowerCounts.topValues().length == 0 ||
        levelCounts.topValues().length == 0 || columnCounts.topValues()[0] < 1 || upperCounts.topValues()[0] + lowerCounts.topValues()[0] < 3
        || upperCounts.topValues()[0] + lowerCounts.topValues()[0] > 90) {
      return null;
    }
    final CodeEntry result =
        new CodeEntry(columnCounts.topValues()[0], upperCounts.topValues()[0], lowerCounts.topValues()[0], levelCounts.topValues()[0], 0);
    removeIncorrectCodewords(entries, result);
    return result;
  }

  /** 将与给定码不匹配的码在这些码中标记为<code>null</code>。 */
  public final void removeIncorrectCodewords(CodeEntry[] codes, CodeEntry metadata) {
    for (int i = 0; i < codes.length; i++) {
      if (codes[i] == null) {
        continue;
      }
      CodeEntry entry = codes[i];
      int indicatorValue = entry.value % 30;
      int rowNumber = entry.row;
      // This check uses the code's own row, before the right-side shift below.
      if (rowNumber > metadata.row) {
        codes[i] = null;
        continue;
      }
      if (!isLeft) {
        rowNumber += 2;
      }
      switch (rowNumber % 3) {
        case 0:
          if (indicatorValue * 3 + 1 != metadata.upperRows) {
            codes[i] = null;
          }
          break;
        case 1:
          if (indicatorValue / 3 != metadata.level || indicatorValue % 3 != metadata.value) {
            codes[i] = null;
          }
          break;
        case 2:
          // The pre-increment matches the indicatorValue + 1 used when tallying columns.
          if (++indicatorValue != metadata.columns) {
            codes[i] = null;
          }
          break;
      }
    }
  }

  @Override
  public final String toString() {
    return "IsLeft: " + isLeft + "\n" + super.toString();
  }
}
