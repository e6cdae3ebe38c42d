/*
 * Serializes a result to a JSON string: six common fields come from abstract accessors, then
 * addExtras lets each subclass add its own keys.
 */
package com.cyleren;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TaskResult {
    abstract public long id();

    abstract public long taskId();

    abstract public long timeOfResult();

    abstract public String taskName();

    abstract public String jobType();

    abstract public String dataEndpoint();

    abstract public void addExtras(JSONObject jsonObject) throws JSONException;

    /**
     * @return A JSON-formatted string of the result attributes
     * @throws JSONException
     */
    public final String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.id());
        jsonObject.put("task_id", this.taskId());
        jsonObject.put("task_name", this.taskName());
        jsonObject.put("job_type", this.jobType());
        jsonObject.put("data_endpoint", this.dataEndpoint());
        jsonObject.put("time_of_result", this.timeOfResult());

        // Runs after the common keys, so a subclass that puts one of the same names replaces that
        // value.
        this.addExtras(jsonObject);
        return jsonObject.toString();
    }
}
