package unnamed;

/** A message to write as a length-delimited field. */
public interface WriteTarget {
    byte[] toByteArray();
}
