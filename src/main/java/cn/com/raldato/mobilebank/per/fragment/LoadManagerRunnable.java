package cn.com.raldato.mobilebank.per.fragment;

class LoadManagerRunnable implements Runnable {
    final CallFinancialManager callFinancialManager;

    LoadManagerRunnable(CallFinancialManager manager) {
        callFinancialManager = manager;
    }

    @Override
    public void run() {
        // Each fix is written to the location field, which createOrder reads.
        callFinancialManager.location = callFinancialManager.locationTracker.getLocation();
    }
}
