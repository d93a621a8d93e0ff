/*
 * Holds one service's display name, waiting-customer count and current and maximum wait times, all
 * as text, together with the activity it belongs to.
 */
package com.SOLROTIA.waittimes;

public class ServiceItem {

    final WaitTimesActivity activity;
    String name = "";
    String customers = "";
    String waitTime = "";
    String maxWaitTime = "";

    public ServiceItem(WaitTimesActivity activity, String name, String customers, String waitTime, String maxWaitTime) {
        this.activity = activity;

        this.name = name;
        this.customers = customers;
        // A wait time given as the empty literal is stored as "0", which the adapter parses as
        // zero minutes.
        this.waitTime = waitTime == "" ? "0" : waitTime;
        this.maxWaitTime = maxWaitTime == "" ? "0" : maxWaitTime;
    }

}
