package cn.com.raldato.mobilebank.per.fragment;

class LoadManagerRunnable implements Runnable {
    final CallFinancialManager callFinancialManager;

    LoadManagerRunnable(CallFinancialManager manager) {
        callFinancialManager = manager;
    }

    @Override
    public void run() {
        // The result is written to a field, so readers depend on this having run first.
        callFinancialManager.financialInfo = callFinancialManager.loader.load();
    }
}
