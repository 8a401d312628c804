/*
 * Immigration assessment questionnaire: the presenter loads the questions, and each is drawn as a
 * numbered title followed by one check box per option. choices holds each question's boxes at the
 * same index as questions, and submit() relies on that to pair answers with questions. A question
 * allows at most its max checked boxes, so checking one more unchecks others. Submitting needs
 * every question answered, sends the answers as JSON and, on success, posts a LoginEvent, opens
 * the result screen and closes.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.GsonHolder;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ImmigrantTestBean;
import com.telteria.bm.httplib.beans.ImmigrantTestItemBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.webactivity.MyEvaluateActivity;
import com.telteria.bm.telteria.busiss.contract.ImmigrantTestContract;
import com.telteria.bm.telteria.busiss.present.ImmigrantTestPresent;
import com.telteria.bm.telteria.event.LoginEvent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 移民评估：每题选 1 到 max 项，全部答完才提交；提交后看评估结果
 */
public class ImmigrantTestActivity extends BaseActivity implements ImmigrantTestContract.View {
    private ImmigrantTestContract.Present present;
    private LinearLayout llQuestions;
    private List<ImmigrantTestItemBean> questions = new ArrayList<>();
    /**
     * Index i holds the boxes of questions.get(i); both lists are replaced together on each data
     * reply.
     */
    private List<List<CheckBox>> choices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immigrant_test);
        llQuestions = findViewById(R.id.ll_questions);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setPresenter(new ImmigrantTestPresent(this));
        present.start();
    }

    @Override
    public void showGetDataSuccess(ImmigrantTestBean testBean) {
        questions = testBean.getList();
        llQuestions.removeAllViews();
        // Cleared together with the views so the indexes stay aligned with the new questions.
        choices.clear();
        for (int i = 0; i < questions.size(); i++) {
            final ImmigrantTestItemBean question = questions.get(i);
            TextView title = new TextView(this);
            // Titles are numbered from 1, e.g. the first question reads 1、 followed by its title.
            title.setText((i + 1) + "、" + question.getTitle());
            title.setPadding(0, 24, 0, 8);
            llQuestions.addView(title);
            final List<CheckBox> boxes = new ArrayList<>();
            for (String option : question.getOptions()) {
                CheckBox box = new CheckBox(this);
                box.setText(option);
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // 超过 max 项时取消最早选的另一项
                        for (CheckBox other : boxes) {
                            // Unchecks other boxes in list order, not in the order they were
                            // checked, while more than max are checked: with max 2 and boxes 0 and
                            // 1 checked, checking box 3 unchecks box 0 and leaves 1 and 3.
                            if (isChecked && other != button && other.isChecked() && checked(boxes).size() > question.getMax()) {
                                other.setChecked(false);
                            }
                        }
                    }
                });
                boxes.add(box);
                llQuestions.addView(box);
            }
            choices.add(boxes);
        }
    }

    /**
     * Returns the indexes of the checked boxes in ascending order, e.g. [0, 2]; empty when none is
     * checked.
     */
    private static List<Integer> checked(List<CheckBox> boxes) {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                checked.add(i);
            }
        }
        return checked;
    }

    private void submit() {
        // LinkedHashMap keeps the questions' order in the JSON sent.
        Map<String, List<Integer>> answers = new LinkedHashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            List<Integer> checked = checked(choices.get(i));
            // Stops at the first unanswered question and names it, counting from 1, without
            // sending anything.
            if (checked.isEmpty()) {
                ToastUtils.showToast("请回答第" + (i + 1) + "题");
                return;
            }
            // Keyed by each question's options_id, e.g. {"5":[0,2]}; two questions with the same
            // options_id leave only the later one's answer.
            answers.put(String.valueOf(questions.get(i).getOptions_id()), checked);
        }
        present.requestCustom(GsonHolder.getGson().toJson(answers));
    }

    @Override
    public void showGetTestSuccess() {
        // Posts a LoginEvent with 3 and the stored token before opening the result screen with
        // status 1.
        EventBus.getDefault().post(new LoginEvent(3, SharedPreferencesUtils.getInstance().getString("token")));
        Intent intent = new Intent(this, MyEvaluateActivity.class);
        intent.putExtra("status", 1);
        startActivity(intent);
        // Closes the questionnaire so going back from the result does not return to it.
        finish();
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
    }

    @Override
    public void showGetTestError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
    }

    @Override
    public void setPresenter(ImmigrantTestContract.Present presenter) {
        this.present = presenter;
    }
}
