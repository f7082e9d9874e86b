/*
 * Stand-in for the school's web service (IGetDataService) and for its photo server, which are not
 * here; it is not the real service. It answers from a JSON file of parents, students, notices and
 * attendance entries, on 127.0.0.1:8184: the API under /WEBSERVICE/, and under /SIA/Content/images/
 * the files of the folder fotos beside that JSON file. The README says how to start it alone.
 */
package escuela;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServicioEscuela {
    public static final int PUERTO = 8184;

    /** Method and URI of each request received, in order. */
    public final List<String> peticiones = new CopyOnWriteArrayList<>();

    private final JsonObject datos;
    private final Path fotos;
    private final HttpServer server;

    public ServicioEscuela(Path archivo) throws IOException {
        try (Reader reader = Files.newBufferedReader(archivo, UTF_8)) {
            datos = new Gson().fromJson(reader, JsonObject.class);
        }
        fotos = archivo.resolveSibling("fotos");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PUERTO), 0);
        server.createContext("/WEBSERVICE/", this::api);
        server.createContext("/SIA/Content/images/", this::foto);
    }

    public static void main(String[] args) throws IOException {
        new ServicioEscuela(Paths.get(args.length > 0 ? args[0] : "stubs/escuela.json")).start();
        System.out.println("Servicio escolar en http://127.0.0.1:" + PUERTO + "/WEBSERVICE/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The parent of the student with that matrícula, or null. */
    public synchronized JsonObject padre(String matricula) {
        List<JsonObject> padres = de("padres", "matricula_alumno", matricula);
        return padres.isEmpty() ? null : padres.get(0);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        peticiones.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> consulta = consulta(exchange.getRequestURI().getRawQuery());
        String matricula = consulta.get("matricula");
        JsonElement respuesta;
        switch (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring("/WEBSERVICE/".length())) {
            case "GET LoginPadre":
                respuesta = JsonNull.INSTANCE;
                for (JsonObject padre : de("padres", "matricula_alumno", matricula)) {
                    if (padre.get("contrasena").getAsString().equals(consulta.get("contrasena"))) {
                        respuesta = padre;
                    }
                }
                break;
            case "GET AvisosPadreFamilia":
                respuesta = arreglo(de("avisos", "matricula", matricula));
                break;
            case "GET api/Historial":
                respuesta = arreglo(de("historial", "matricula", matricula));
                break;
            case "GET api/Alumnos":
                List<JsonObject> alumnos = de("alumnos", "matricula", matricula);
                respuesta = alumnos.isEmpty() ? JsonNull.INSTANCE : alumnos.get(0);
                break;
            case "PUT PutPadreToken":
                JsonObject enviado = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), UTF_8), JsonObject.class);
                String alumno = enviado.get("matricula_alumno").getAsString();
                List<JsonObject> padres = de("padres", "matricula_alumno", alumno);
                padres.forEach(padre -> padre.add("token", enviado.get("token")));
                System.out.println("PutPadreToken " + alumno + ": " + (padres.isEmpty() ? "no hay tal padre" : "token guardado"));
                respuesta = padres.isEmpty() ? JsonNull.INSTANCE : new JsonObject();
                break;
            default:
                responder(exchange, 404, "null".getBytes(UTF_8), "application/json");
                return;
        }
        responder(exchange, 200, respuesta.toString().getBytes(UTF_8), "application/json; charset=utf-8");
    }

    private void foto(HttpExchange exchange) throws IOException {
        peticiones.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Path archivo = fotos.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(archivo)) {
            responder(exchange, 200, Files.readAllBytes(archivo), "image/png");
        } else {
            responder(exchange, 404, "no existe".getBytes(UTF_8), "text/plain");
        }
    }

    /** The entries of that list of the data file whose field has that value. */
    private List<JsonObject> de(String lista, String campo, String valor) {
        List<JsonObject> encontrados = new ArrayList<>();
        for (JsonElement elemento : datos.getAsJsonArray(lista)) {
            JsonObject objeto = elemento.getAsJsonObject();
            if (objeto.get(campo).getAsString().equals(valor)) {
                encontrados.add(objeto);
            }
        }
        return encontrados;
    }

    private static JsonArray arreglo(List<JsonObject> objetos) {
        JsonArray arreglo = new JsonArray();
        objetos.forEach(arreglo::add);
        return arreglo;
    }

    private static Map<String, String> consulta(String query) {
        Map<String, String> valores = new HashMap<>();
        for (String par : query == null ? new String[0] : query.split("&")) {
            String[] partes = par.split("=", 2);
            valores.put(URLDecoder.decode(partes[0], UTF_8), partes.length > 1 ? URLDecoder.decode(partes[1], UTF_8) : "");
        }
        return valores;
    }

    private static void responder(HttpExchange exchange, int estado, byte[] cuerpo, String tipo) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", tipo);
        exchange.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream salida = exchange.getResponseBody()) {
            salida.write(cuerpo);
        }
    }
}
