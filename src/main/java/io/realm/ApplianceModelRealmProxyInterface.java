/*
 * Declares a getter and a setter for each of the thirteen stored appliance fields, through which
 * Realm reads and writes the field values of a stored object. All fields are ints, booleans or
 * strings except repeatDays.
 */
package io.realm;

public interface ApplianceModelRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$applianceName();
    public void realmSet$applianceName(String value);
    public String realmGet$timer();
    public void realmSet$timer(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public boolean realmGet$onState();
    public void realmSet$onState(boolean value);
    public String realmGet$repeat();
    public void realmSet$repeat(String value);
    public String realmGet$ringtone();
    public void realmSet$ringtone(String value);
    public String realmGet$ringtoneUri();
    public void realmSet$ringtoneUri(String value);
    public int realmGet$hours();
    public void realmSet$hours(int value);
    public int realmGet$minutes();
    public void realmSet$minutes(int value);
    /**
     * repeatDays is the only collection field, a Realm-managed list of integers.
     */
    public RealmList<Integer> realmGet$repeatDays();
    public void realmSet$repeatDays(RealmList<Integer> value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public boolean realmGet$deleteAfter();
    public void realmSet$deleteAfter(boolean value);

}
