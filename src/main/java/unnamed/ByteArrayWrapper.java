/*
 * Wraps a copy of a byte array so it can serve as a map key or sort element; equality and hash
 * follow the contents, and toString delegates to ByteText.describe.
 */
package unnamed;

import java.util.Arrays;

/**
 * 一个轻量级的wrapper，为任意byte[]数据添加compareTo/equals/hashCode/toString方法。
 */
public final class ByteArrayWrapper implements Comparable {
  
  public final byte[] bytes;
  
  public ByteArrayWrapper(byte[] bytes) {
    this.bytes = Arrays.copyOf(bytes, bytes.length);
  }


  @Override public final int compareTo(Object o) {
    ByteArrayWrapper other = (ByteArrayWrapper) o;
    // Length decides first, so a 2-byte array sorts before any 3-byte array whatever its contents.
    if (bytes.length != other.bytes.length) {
      return bytes.length - other.bytes.length;
    }
    for (int i = 0; i < bytes.length; i++) {
      if (bytes[i] != other.bytes[i]) {
        // Bytes compare as signed values, so -128 (0x80) sorts before 1.
        return bytes[i] - other.bytes[i];
      }
    }
    return 0;
  }
  
  @Override public final boolean equals(Object o) {
    if (!(o instanceof ByteArrayWrapper)) {
      return false;
    }
    return Arrays.equals(bytes, ((ByteArrayWrapper) o).bytes);
  }
  
  @Override public final int hashCode() {
    return Arrays.hashCode(bytes);
  }
  
  @Override
  public final String toString() {
    return ByteText.describe(bytes);
  }
}
