/*
 * Plain holder of the submit reply's code and message.
 */
package cn.aldevan.party.training.entity;

/**
 * Reply of submitMineTrainingTopicAnswer.
 */
public class SubmitAnswerResponse {

    public int code;
    public String msg;
}
