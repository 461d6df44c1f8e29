/*
 * Keeps a PageIndicatorView in step with a RecyclerView's paging. The selected dot is updated only
 * when scrolling settles to idle, using the current position reported by the layout manager
 * obtained through PhoneModelModule. Intermediate scroll events pass straight to the superclass.
 */
package app.call.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarodex.kqhdt.inp.module.PhoneModelModule;
import com.rd.PageIndicatorView;

public class PageIndicatorScrollListener extends RecyclerView.OnScrollListener {

    public final PhoneModelModule phoneModelModule;
    public final PageIndicatorView pageIndicator;

    public PageIndicatorScrollListener(PhoneModelModule phoneModelModule, PageIndicatorView pageIndicatorView) {
        this.phoneModelModule = phoneModelModule;
        this.pageIndicator = pageIndicatorView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Updating only in the idle state avoids moving the indicator on every scroll
                // frame.
                pageIndicator.setSelected(PhoneModelModule.getLayoutManager(phoneModelModule).getCurrentPosition());
                break;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
