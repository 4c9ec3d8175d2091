/*
 * Mutable holder pairing an enabled flag, an integer value and a label with the activity that
 * created it; a new item starts enabled, at 0, with an empty label.
 */
package eu.norveto.sgptviewer;

class AdvancedSettingsItem {
  AdvancedSettingsItem(AdvancedSettingsActivity owner) {
    activity = owner;

    enabled = true;
    value = 0;
    label = "";
  }

  public boolean enabled;
  public int value;
  public String label;

  final AdvancedSettingsActivity activity;
}
