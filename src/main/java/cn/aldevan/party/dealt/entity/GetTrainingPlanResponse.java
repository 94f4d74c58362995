/*
 * Wraps the list of training plan entries returned for a training-plan query.
 */
package cn.aldevan.party.dealt.entity;

import java.util.ArrayList;
import java.util.List;

//获取培训计划
public class GetTrainingPlanResponse {

    public List<TrainingPlanItemData> objects = new ArrayList<>();

}
