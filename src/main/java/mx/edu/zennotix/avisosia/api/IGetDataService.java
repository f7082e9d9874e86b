/*
 * Retrofit interface declaring the server endpoints. Each path is resolved against the base
 * address, each @Query value is added to the URL, and each method returns a Call that callers run
 * with enqueue.
 */
package mx.edu.zennotix.avisosia.api;

import java.util.List;

import mx.edu.zennotix.avisosia.Model.alumno;
import mx.edu.zennotix.avisosia.Model.avisos;
import mx.edu.zennotix.avisosia.Model.historial;
import mx.edu.zennotix.avisosia.Model.padreFamilia;
import mx.edu.zennotix.avisosia.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface IGetDataService {



    @GET("api/Historial")
    Call<List<historial>> getInasistencias(
            @Query("matricula") String matricula);

    @GET("AvisosPadreFamilia")
    Call<List<avisos>> AvisosPadreFamilia(
            @Query("matricula") String matricula);

    @GET("api/Alumnos")
    Call<alumno> getAlumnobyMatricula(
            @Query("matricula") String matricula);

    /**
     * Both the matricula and the password go in the query string of a GET request.
     */
    @GET("LoginPadre")
    Call<padreFamilia> getPadrefamiliaLogin(
            @Query("matricula") String matricula, @Query("contrasena") String contrasena);

    /**
     * Sends the whole padreFamilia object as the request body, converted by the client's
     * converter.
     */
    @PUT("PutPadreToken")
    Call<BaseResponse> updatePadreToken(@Body padreFamilia padrefamilia);



}
