/*
 * Builds the intent that opens a received message on the screen matching its numeric type. The
 * message travels as JSON in the "messageEntity" extra, which the detail screens read back in
 * onCreate. Types 1 to 10 each pick one screen, and any other type keeps the placeholder
 * TempActivity.
 */
package cn.aldevan.party.dealt;

import android.content.Context;
import android.content.Intent;

import cn.aldevan.party.activity.PlanReviewActivity;
import cn.aldevan.party.activity.ProposalConfirmationActivity;
import cn.aldevan.party.activity.ProposalreplyActivity;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.utils.GsonUtil;

public class MessageHandleFilter {
    public static Intent getHandleMessageIntent(Context context, MessageEntity msg) {

        Intent intent = new Intent();
        // The key must match the one the target screens read, e.g.
        // MeetingTrainingMsgDetailActivity and MessageHtmlDetailActivity.
        intent.putExtra("messageEntity", GsonUtil.toJsonString(msg));
        intent.setClass(context, TempActivity.class);//默认跳转去空页面
        // nMessageType must convert to an integer; for example 3 opens
        // MeetingTrainingMsgDetailActivity and 11 stays on TempActivity.
        switch (Integer.valueOf(msg.nMessageType)) {//判断是哪种类型跳转相应为相应页面
            case 1:
                intent.setClass(context, MessageHtmlDetailActivity.class);
                break;
            case 2:
                intent.setClass(context, PdfDetailActivity.class);
                break;
            case 3:
                intent.setClass(context, MeetingTrainingMsgDetailActivity.class);
                break;
            case 4:
                intent.setClass(context, AskForLeaveCheckActivity.class);
                break;
            case 5:
                intent.setClass(context, AuditDetailActivity.class);
                break;
            case 6:
                intent.setClass(context, StudyPlanExamineActivity.class);
                break;
            case 7:
                intent.setClass(context, TrainingPlanExamineActivity.class);
                break;
            case 8:
                intent.setClass(context, ProposalConfirmationActivity.class);
                break;
            case 9:
                intent.setClass(context, ProposalreplyActivity.class);
                break;
            case 10:
                intent.setClass(context, PlanReviewActivity.class);
                break;
            default:
                break;
        }
        return intent;
    }
}
