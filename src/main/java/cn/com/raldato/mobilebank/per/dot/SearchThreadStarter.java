/*
 * Starts a fresh worker thread running a SearchTask and stores it in the fragment's worker field,
 * so each run issues one page request.
 */
package cn.com.raldato.mobilebank.per.dot;

class SearchThreadStarter implements Runnable
{
    final FoundNodeSearchListFragment fragment;
    
    SearchThreadStarter(FoundNodeSearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // 此线程用以从服务器获取下一页的数据
        fragment.worker = new Thread(new SearchTask(this));
        if (fragment.worker != null && !fragment.worker.isAlive())
            fragment.worker.start();
    }
}
