/*
 * Lists groups of relationship test results, one row per group, and lets up to five groups be
 * checked. selectionStates holds a Default or Checked state for each group index, and setGroups
 * keeps it at least as long as groups. toggleSelection flips one state, redraws, rebuilds
 * selectedGroups from the states and reports them to the OnSelectionChangedListener. When
 * selectable is set, each row sends its clicks and checkbox events back to toggleSelection with
 * its position.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;
import net.velrevo.yoyoapp.ui.traversing.TestResultView;
import net.velrevo.yoyoapp.ui.traversing.TestResultView.Type;
import net.velrevo.yoyoapp.util.ToastUtil;

public class FriendResultAdapter extends BaseAdapter {

    private List<List<RelationshipTestResult>> groups;
    private OnSelectionChangedListener selectionListener;
    /**
     * Matches groups by index; getView and toggleSelection read it by row position.
     */
    private List<Type> selectionStates = new ArrayList();
    /**
     * Rebuilt from selectionStates by updateSelectedGroups. Its size is what the five-group limit
     * checks.
     */
    private List<List<RelationshipTestResult>> selectedGroups = new ArrayList();
    private String label;
    private boolean selectable;
    private int cachedItemHeight;

    public FriendResultAdapter(String label) {
        this.label = label;
    }

    /**
     * Appends Default states until every group has one, and never removes any. Example: with 3
     * states and 5 groups, two Defaults are added; with a shorter new list, the extra old states
     * remain.
     */
    private void ensureSelectionSize() {
        if (groups != null && groups.size() > selectionStates.size()) {
            int missing = groups.size() - selectionStates.size();
            for (int i = 0; i < missing; i++) {
                selectionStates.add(Type.Default);
            }
        }
    }

    private void resetSelectionStates() {
        selectionStates.clear();
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                selectionStates.add(Type.Default);
            }
        }
    }

    public void updateSelectedGroups() {
        int count = selectionStates.size();
        // With no states, no groups or an empty first group, selectedGroups keeps its previous
        // contents.
        if (count == 0 || groups == null
                || groups.size() == 0
                || groups.get(0) == null || groups.get(0).size() == 0) {
            return;
        }
        selectedGroups.clear();
        // Bounded by both lists, because the states can outnumber the groups.
        for (int i = 0; i < count && i < groups.size(); i++) {
            Type state = selectionStates.get(i);
            if (state == Type.Checked) {
                selectedGroups.add(groups.get(i));
            }
        }
    }

    public void toggleSelection(int position) {
        Type state = selectionStates.get(position);
        // at most five groups can be selected at once
        if (selectedGroups.size() == 5 && state == Type.Default) {
            ToastUtil.showToast("最多只能选择五组");
            return;
        }
        // Example: with five groups selected, tapping a Checked row still works; it becomes
        // Default and the count drops to four.
        Type newState = state == Type.Default ? Type.Checked : Type.Default;
        selectionStates.set(position, newState);
        notifyDataSetChanged();
        // Rebuilt right away, so the next toggle checks the limit against the new count.
        updateSelectedGroups();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectionStates);
        }
    }

    public void setLabel(String label) {
        this.label = label;
        notifyDataSetChanged();
    }

    public void setGroups(List<List<RelationshipTestResult>> groups) {
        this.groups = groups;
        ensureSelectionSize();
        notifyDataSetChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public List<List<RelationshipTestResult>> getSelectedGroups() {
        return selectedGroups;
    }

    /**
     * Does nothing when nothing is selected. Otherwise every state goes back to Default and the
     * listener is told.
     */
    public void clearSelection() {
        if (selectedGroups == null || selectedGroups.isEmpty()) return;
        selectedGroups.clear();
        resetSelectionStates();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectionStates);
        }
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh view is inflated on every call, so each row gets new listeners bound to its
        // current position.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connections_test_result_yoyo, null);
        List<RelationshipTestResult> group = groups.get(position);
        TestResultView testResultView = (TestResultView) view.findViewById(R.id.test_connections_result_item_testResultView);
        if (cachedItemHeight == 0) {
            cachedItemHeight = (int) parent.getContext().getResources().getDimension(R.dimen.a_30);
        }
        Type state = selectionStates.get(position);
        testResultView.bind(state, group, label, R.drawable.quanziyonghu_xiao, selectable);
        // Unchecked rows cannot be checked once five groups are selected, while checked rows can
        // always be unchecked.
        testResultView.setCheckEnabled(selectedGroups.size() != 5 || state != Type.Default);
        // Only selectable lists attach listeners that route to toggleSelection.
        if (selectable) {
            view.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
            testResultView.setOnCheckChangeListener(new ItemCheckListener(this, position));
            testResultView.setCheckBoxCallback(new ItemCheckedListener(this, position));
            view.setOnClickListener(new ItemClickListener(this, position));
        } else {
            testResultView.setFocusable(true);
            testResultView.setClickable(true);
        }
        return view;
    }

}
