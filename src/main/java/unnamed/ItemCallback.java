/*
 * Select and back notifications that panels send on the matching keys.
 */
package unnamed;

public interface ItemCallback
{
  public abstract void onSelect();

  public abstract void onBack();
}
