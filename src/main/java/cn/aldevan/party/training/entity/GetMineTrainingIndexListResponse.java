package cn.aldevan.party.training.entity;

import java.util.List;

/**
 * Reply of getMineTrainingList: the items sit in result.result. code 0 is success, 1 an error.
 */
public class GetMineTrainingIndexListResponse {

    public int code;
    public String msg;
    public ResultData result;

    public static class ResultData {
        public List<MineTrainingItem> result;
    }
}
