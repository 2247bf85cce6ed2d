/*
 * Shows a centred dialog listing paired item and sub-item strings in a vertical RecyclerView, with
 * confirm and cancel buttons. The constructor only stores the context and lists; onCreate inflates
 * the layout, sizes the window to 80% of screen width and 317 dp high, and hands the lists to
 * DeclarationAdapter. Both buttons dismiss the dialog, and confirm then calls the registered
 * DeclarationDialogListener if there is one.
 */
package com.raldato.tradingcommunity.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.adapter.DeclarationAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeclarationDialog extends Dialog implements View.OnClickListener {

    private RecyclerView recyclerView;

    private List<String> items;

    private List<String> subItems;

    private Button confirmButton;
    private Button cancelButton;

    private DeclarationDialogListener listener;

    public void setConfirmListener(DeclarationDialogListener listener) {
        this.listener = listener;
    }

    public DeclarationDialog(Context context, List<String> items, List<String> subItems) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.items = new ArrayList<>();
        this.subItems = new ArrayList<>();

        this.context = context;
        // The caller's lists replace the empty ones created just above; these are the lists handed
        // to the adapter in onCreate.
        this.items = items;
        this.subItems = subItems;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the theme's window background so only the inflated layout draws.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(getContext(), R.layout.dialog_declaration, null);
        setContentView(view);

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: at density 3.0, 317 dp gives (int)951.5 = 951 px, and a 1080 px wide screen
        // gives a width of 864 px.
        lp.height = dpToPx(getContext(), 317);
        lp.width = (int) (screenWidth * 0.8);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new DeclarationAdapter(context, items, subItems));
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest instead of truncating: 1 dp at density 1.5
        // gives 2 px, not 1.
        return (int)( dp * density + 0.5f );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Dismisses first, so the listener runs with the dialog already closing.
            dismiss();
            if(listener!=null){
                listener.onConfirm();
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    public interface DeclarationDialogListener{
        void onConfirm();
    }
}
