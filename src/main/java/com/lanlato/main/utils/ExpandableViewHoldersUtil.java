/*
 * Keeps the expanded state of RecyclerView rows by adapter position and shows or hides each row's
 * expand view with a 200 ms alpha fade. One shared instance holds the list of open positions, and
 * the inner KeepOneHolder works on that list: bind restores a recycled holder without animation,
 * and toggle flips a clicked holder with animation. Rows take part by implementing Expandable,
 * which gives the view to show or hide and a hook for an extra animation. Fades that are still
 * closing are tracked per view, so a reopen can cancel them.
 */
package com.lanlato.main.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表条目的展开/收起：记录展开的位置，绑定时还原，点击时切换并带渐变动画
 */
public class ExpandableViewHoldersUtil {

    /**
     * Created lazily by getInstance. Every KeepOneHolder it hands out reads and writes the same
     * position list, so call resetExpanedList when the list data is replaced.
     */
    private static ExpandableViewHoldersUtil sInstance;

    //已展开的位置
    private final List<Integer> explanedList = new ArrayList<>();
    //是否只允许同时展开一个
    private boolean needExplanedOnlyOne = true;
    private KeepOneHolder<?> keepOneHolder;
    //正在执行的收起动画
    private final Map<View, Animator> closingAnimators = new WeakHashMap<>();

    public static ExpandableViewHoldersUtil getInstance() {
        if (sInstance == null) {
            synchronized (ExpandableViewHoldersUtil.class) {
                if (sInstance == null) {
                    sInstance = new ExpandableViewHoldersUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the holder but leaves the open positions as they are.
     */
    public ExpandableViewHoldersUtil init() {
        keepOneHolder = new KeepOneHolder<>();
        return this;
    }

    public void setNeedExplanedOnlyOne(boolean needExplanedOnlyOne) {
        this.needExplanedOnlyOne = needExplanedOnlyOne;
    }

    public void resetExpanedList() {
        explanedList.clear();
    }

    @SuppressWarnings("unchecked")
    public <VH extends RecyclerView.ViewHolder & Expandable> KeepOneHolder<VH> getKeepOneHolder() {
        if (keepOneHolder == null) {
            init();
        }
        return (KeepOneHolder<VH>) keepOneHolder;
    }

    /**
     * 箭头从 from 度转到 to 度
     */
    public void rotateExpandIcon(ImageView imageView, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", from, to);
        animator.setDuration(200);
        animator.start();
    }

    private void openHolder(Expandable expandable, boolean animate) {
        View expandView = expandable.getExpandView();
        // Cancel the pending fade before showing the view. Cancelling fires onAnimationEnd, which
        // sets GONE, so the VISIBLE set below must come after it. The entry is removed first so
        // that listener does not remove it again.
        Animator closing = closingAnimators.remove(expandView);
        if (closing != null) {
            closing.cancel();
        }
        expandView.setVisibility(View.VISIBLE);
        if (animate) {
            expandView.setAlpha(0);
            ObjectAnimator.ofFloat(expandView, "alpha", 0f, 1f).setDuration(200).start();
            expandable.doCustomAnim(true);
        } else {
            expandView.setAlpha(1);
        }
    }

    private void closeHolder(Expandable expandable, boolean animate) {
        View expandView = expandable.getExpandView();
        if (animate) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(expandView, "alpha", 1f, 0f).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only drop the map entry if it still belongs to this animator, so a newer
                    // close on the same view is not forgotten.
                    if (closingAnimators.get(expandView) == animation) {
                        closingAnimators.remove(expandView);
                    }
                    expandView.setVisibility(View.GONE);
                }
            });
            closingAnimators.put(expandView, animator);
            animator.start();
            expandable.doCustomAnim(false);
        } else {
            expandView.setVisibility(View.GONE);
            expandView.setAlpha(0);
        }
    }

    public class KeepOneHolder<VH extends RecyclerView.ViewHolder & Expandable> {

        /**
         * 复用的 holder 按当前位置还原展开状态
         */
        public void bind(VH holder, int pos) {
            // Uses no animation because it only repairs state that a recycled holder carried over
            // from another position.
            if (explanedList.contains(pos)) {
                openHolder(holder, false);
            } else {
                closeHolder(holder, false);
            }
        }

        /**
         * 切换展开状态；只允许展开一个时，先收起其它位置
         */
        public void toggle(VH holder) {
            // Boxed, so remove(pos) below picks remove(Object) and deletes the value rather than
            // the element at that index. For example, with [5] open, remove(5) as an int would
            // throw. NO_POSITION means the holder has no adapter position, so the click is
            // ignored.
            Integer pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (explanedList.contains(pos)) {
                explanedList.remove(pos);
                closeHolder(holder, true);
            } else {
                if (needExplanedOnlyOne && !explanedList.isEmpty()) {
                    // Only on-screen rows have a holder to fade out. Positions scrolled off, or
                    // all of them when the parent is null, are just dropped from the list and come
                    // back closed through bind.
                    RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
                    for (Integer open : new ArrayList<>(explanedList)) {
                        RecyclerView.ViewHolder openHolder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(open);
                        if (openHolder instanceof Expandable) {
                            closeHolder((Expandable) openHolder, true);
                        }
                    }
                    explanedList.clear();
                }
                explanedList.add(pos);
                openHolder(holder, true);
            }
        }
    }

    public interface Expandable {
        //展开/收起的视图
        View getExpandView();

        //展开(true)或收起(false)时的附加动画
        void doCustomAnim(boolean isOpen);
    }
}
