package unnamed;

public final class CodeSelector extends DialogHolder {

  public final boolean isLeft;

  public CodeSelector(RegionBounds dialog, boolean isLeft) {
    super(dialog);
    this.isLeft = isLeft;
  }

  /** 汇总各码的值得出一个结果码，并筛掉与之不符的码；无解时返回null。 */
  public final CodeEntry solve() {
    final CodeEntry[] entries = (CodeEntry[]) codes;
    ValueTally columnCounts = new ValueTally();
    ValueTally upperCounts = new ValueTally();
    ValueTally lowerCounts = new ValueTally();
    ValueTally levelCounts = new ValueTally();
    for (CodeEntry n : entries) {
      if (n == null) {
        continue;
      }
      n.updateRow();
      // Only value mod 30 counts. For example, value 47 gives 17, which on left-side row 3 adds
      // 17*3+1 = 52 to upperCounts.
      int dl = n.value % 30;
      int bt = n.row;
      // Right-side rows are shifted by 2 before the mod 3 split, so row 3 falls into case 2 and
      // adds 18 to columnCounts.
      if (!isLeft) {
        bt += 2;
      }
      switch (bt % 3) {
        case 0:
          upperCounts.add(dl * 3 + 1);
          break;
        case 1:
          lowerCounts.add(dl % 3);
          levelCounts.add(dl / 3);
          break;
        case 2:
          columnCounts.add(dl + 1);
          break;
      }
    }
    // Returns null when any tally is empty, when columns is below 1, or when upper plus lower
    // falls outside 3 to 90.
    if (columnCounts.topValues().length == 0 || upperCounts.topValues().length == 0 || lowerCounts.topValues().length == 0 ||
        levelCounts.topValues().length == 0 || columnCounts.topValues()[0] < 1 || upperCounts.topValues()[0] + lowerCounts.topValues()[0] < 3
        || upperCounts.topValues()[0] + lowerCounts.topValues()[0] > 90) {
      return null;
    }
    final CodeEntry result =
        new CodeEntry(columnCounts.topValues()[0], upperCounts.topValues()[0], lowerCounts.topValues()[0], levelCounts.topValues()[0], 0);
    // Nulls the disagreeing entries in the codes array itself.
    filter(entries, result);
    return result;
  }

  /** 将与给定码不匹配的码在这些码中标记为<code>null</code>。 */
  public final void filter(CodeEntry[] codes, CodeEntry n) {
    for (int i = 0; i < codes.length; i++) {
      if (codes[i] == null) {
        continue;
      }
      CodeEntry m = codes[i];
      int dl = m.value % 30;
      int bt = m.row;
      // Rows beyond the result's row are dropped before the side offset is applied.
      if (bt > n.row) {
        codes[i] = null;
        continue;
      }
      if (!isLeft) {
        bt += 2;
      }
      switch (bt % 3) {
        case 0:
          if (dl * 3 + 1 != n.upperRows) {
            codes[i] = null;
          }
          break;
        case 1:
          if (dl / 3 != n.level || dl % 3 != n.value) {
            codes[i] = null;
          }
          break;
        case 2:
          // The pre-increment matches the dl + 1 used when tallying columns.
          if (++dl != n.columns) {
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
