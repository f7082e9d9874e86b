/*
 * Holds one attendance-history record, the element type of the list returned by
 * IGetDataService.getInasistencias. It extends BaseResponse and adds status, subject name, teacher
 * name, date, observation and hour, with a getter and a setter for each. Every value, the date and
 * hour included, is kept as a plain String, so this class does no parsing or formatting.
 */
package mx.edu.zennotix.avisosia.Model;

import mx.edu.zennotix.avisosia.response.BaseResponse;

public class historial extends BaseResponse {
    private String estatus;
    private String materia_nombre;
    private String profesor_nombre;
    private String fecha_pase;
    private String observacion;
    private String hora;
    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }


    public String getMateria_nombre() {
        return materia_nombre;
    }

    public void setMateria_nombre(String materia_nombre) {
        this.materia_nombre = materia_nombre;
    }

    public String getProfesor_nombre() {
        return profesor_nombre;
    }

    public void setProfesor_nombre(String profesor_nombre) {
        this.profesor_nombre = profesor_nombre;
    }

    public String getFecha_pase() {
        return fecha_pase;
    }

    public void setFecha_pase(String fecha_pase) {
        this.fecha_pase = fecha_pase;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }
}
