/*
 * Relabels the send button on TestConnectionsResultActivity whenever the result adapter's
 * selection changes. The types argument is not read; the label depends only on whether
 * getSelectedGroups returns a non-empty list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.adapter.OnSelectionChangedListener;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;
import net.velrevo.yoyoapp.ui.traversing.TestResultView;

class ResultAdapterListener implements OnSelectionChangedListener {
    final TestConnectionsResultActivity activity;

    ResultAdapterListener(TestConnectionsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(List<TestResultView.Type> types) {
        List<List<RelationshipTestResult>> selected = this.activity.resultAdapter.getSelectedGroups();
        if (selected != null && !selected.isEmpty()) {
            this.activity.sendButton.setText(this.activity.getString(R.string.see_send_result));
        } else {
            // With nothing selected, the label names the recipient by pronoun: feminine for gender
            // 0, masculine otherwise.
            this.activity.sendButton.setText(String.format("发送结果给%s", new Object[]{this.activity.userItem.getGender() == 0 ? "她" : "他"}));
        }

    }
}
