package api;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** The effect server: upload answers JSON with a job id, apply answers JSON with a download URL. */
public interface ApiService {

    @Multipart
    @POST("upload")
    Call<String> uploadImage(@Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("apply")
    Call<String> applyEffect(@Field("job_id") String jobId, @Field("effect") String effectName);
}
