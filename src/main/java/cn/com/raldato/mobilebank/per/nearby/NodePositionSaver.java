/*
 * Runnable that, when run, stores the location helper's current location in the branch fragment's
 * location field.
 */
package cn.com.raldato.mobilebank.per.nearby;

class NodePositionSaver implements Runnable {

    final FoundNodeFragment fragment;

    NodePositionSaver(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.location = fragment.locationHelper.getLocation();
    }
}
