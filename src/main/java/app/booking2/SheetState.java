/*
 * Four states; the private entries list holds them in declaration order through Kotlin's
 * enumEntries.
 */
package app.booking2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SheetState {
  Hidden,
  Minimized,
  Expanded,
  Normal;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
