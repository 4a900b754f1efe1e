// Stand-in for the insurer's server (203.0.113.10) that data/network/AgaWebServices.kt calls: the
// 15 form posts to /~grouplife/layanan_app/?data=... and GET /formulir, on 127.0.0.1. Answers are
// computed from the request and data.json (read once, never written). Accounts: people whose
// alamat_email the data gives, plus those registered since start (in memory). Registration binds a
// free e-mail to a holder (policy_no + tgl_lahir) or agent (agen_code + tgl_lahir) not registered
// yet; it sends no password, so the account keeps the kata_kunci the data gives that person.
// Known e-mail or policy without rows: success true, data []; unknown: success false + message.
// A missing or blank field: HTTP 400 {"message"}; an unknown ?data=: 404.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class AgaStubServer(dataFile: File) {
    private class Fail(val code: Int, msg: String) : Exception(msg)

    private val db = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val holders = objs(db, "nasabah")
    private val agents = objs(db, "agen")
    private val holderAcc = accounts(holders)
    private val agentAcc = accounts(agents)
    private val need = listOf(
        "alamat_email kata_kunci" to "login_layanan_app login_layanan_agen", "alamat_email" to "daftar_polis_nasabah",
        "alamat_email tgl_lahir policy_no" to "registrasi_app", "alamat_email tgl_lahir agen_code" to "registrasi_agen",
        "policy_no" to "data_polis_nasabah", "e_mail" to "info_agen info_team", "slip_code id_slip" to "remunerasi__detail_agen",
        "policy_no row_numbers" to "data_pembayaran_nasabah informasi_dana informasi_unit informasi_tahapan",
        "e_mail bulan tahun" to "produksi_agen remunerasi_agen"
    ).flatMap { (fields, names) -> names.split(' ').map { it to fields } }.toMap()
    /**
     * Binds only the loopback address with port 0, so the system picks a free port on each run,
     * unlike the insurer's server at its fixed address; baseUrl reads that chosen port once the
     * server is bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/~grouplife/layanan_app/"

    fun start(): AgaStubServer = apply { server.createContext("/", ::handle); server.start() }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val (code, type, body) = try {
            val path = ex.requestURI.path
            val form = Regex(".*/formulir(?:/([^/]+))?").matchEntire(path)
            if (form != null && ex.requestMethod == "GET") formulir(form.groupValues[1])
            else if (path.trimEnd('/') == "/~grouplife/layanan_app" && ex.requestMethod == "POST") {
                val f = decode(ex.requestBody.readBytes().toString(Charsets.UTF_8))
                Triple(200, "application/json", answer(decode(ex.requestURI.rawQuery)["data"] ?: "") { k ->
                    f[k]?.takeIf { it.isNotBlank() } ?: throw Fail(400, "Field $k wajib diisi")
                }.toString())
            } else throw Fail(404, "Alamat $path tidak dikenal")
        } catch (e: Exception) {
            val c = (e as? Fail)?.code ?: 500
            val m = e.message ?: "$e"
            Triple(c, "application/json", (if (c == 200) reply(false, null, m) else JsonObject().with("message" to m)).toString())
        }
        val bytes = body.toByteArray()
        ex.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun decode(s: String?) = (s ?: "").split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun answer(name: String, f: (String) -> String): JsonObject {
        (need[name] ?: throw Fail(404, "Layanan $name tidak dikenal")).split(' ').forEach { f(it) }
        return when (name) {
            "login_layanan_app" -> login(holderAcc, f) { p ->
                val pol = objs(p, "polis")[0]
                pick(p, "id", "full_name", "tgl_lahir", "jenis_kelamin", "sellular_no", "party_id")
                    .with("policy_no" to pol["policy_no"], "unit_link" to pol["unit_link"])
            }
            "login_layanan_agen" -> login(agentAcc, f) { pick(it, "id", "full_name", "tgl_lahir", "jenis_kelamin", "sellular_no", "agen_code", "agen_id") }
            "registrasi_app" -> register(holderAcc, holders, f, "policy_no", "Nomor polis") { h, no -> objs(h, "polis").any { it.s("policy_no") == no } }
            "registrasi_agen" -> register(agentAcc, agents, f, "agen_code", "Kode agen") { a, no -> a.s("agen_code") == no }
            "daftar_polis_nasabah" -> list(objs(person(holderAcc, f("alamat_email")), "polis").map { p ->
                pick(p, "policy_no", "product_name").with("unitlink_flag" to if (p["unit_link"].asBoolean) "1" else "0")
            })
            "data_polis_nasabah" -> policy(f).let { (p, h) ->
                subjects(
                    "Nomor Polis" to p.s("policy_no"), "Nama Produk" to p.s("product_name"),
                    "Jenis Produk" to if (p["unit_link"].asBoolean) "Unit Link" else "Non Unit Link", "Pemegang Polis" to h.s("full_name"),
                    "Mulai Asuransi" to p.s("mulai"), "Status Polis" to p.s("status"), "Uang Pertanggungan" to p.s("up"),
                    "Kontribusi" to p.s("kontribusi")
                )
            }
            "data_pembayaran_nasabah" -> policy(f).first.let { p ->
                val start = LocalDate.parse(p.s("mulai"))
                newest(objs(p, "bayar").map { r ->
                    r.with("kontribusi" to p["kontribusi"], "tahun_polis" to ChronoUnit.YEARS.between(start, LocalDate.parse(r.s("due_date"))) + 1)
                }, "due_date", f)
            }
            "informasi_dana" -> newest(running(objs(policy(f).first, "dana"), "amount", "debit_credit_flag", null), "transaction_date", f)
            "informasi_unit" -> newest(running(objs(policy(f).first, "unit"), "unit", "kode_mnemoni", "jenis_dana_investasi"), "transaction_date", f)
            "informasi_tahapan" -> policy(f).first.let { p ->
                val up = p.s("up")!!.toLong()
                newest(objs(p, "tahapan").map { r ->
                    val nominal = up * r.s("persentase")!!.toLong() / 100
                    r.with(
                        "persentase" to "${r.s("persentase")}%", "benefit_saldo" to up, "nominal" to nominal,
                        "realisasi" to if (r.s("tgl_realisasi") == null) "" else nominal, "tgl_realisasi" to (r.s("tgl_realisasi") ?: "-")
                    )
                }, "tgl_jatuh_tempo", f)
            }
            "info_agen" -> person(agentAcc, f("e_mail")).let { a ->
                subjects(
                    "Kode Agen" to a.s("agen_code"), "Nama" to a.s("full_name"), "Level" to a.s("nama_level"), "Status" to a.s("status"),
                    "Kantor" to a.s("kantor"), "Upline" to agents.find { it.s("agen_code") == a.s("upline") }?.s("full_name"),
                    "No. HP" to a.s("sellular_no"), "Email" to f("e_mail")
                )
            }
            "info_team" -> list(team(person(agentAcc, f("e_mail"))).mapIndexed { i, m ->
                pick(m, "agen_code", "nama_level", "status").with("seq_no" to i + 1, "agen_name" to m["full_name"])
            })
            "produksi_agen" -> person(agentAcc, f("e_mail")).let { a ->
                val by = (team(a) + a).associateBy { it.s("agen_code") }
                list(objs(db, "produksi").filter { it.s("penutup") in by && it.s("accepted_date")!!.startsWith(month(f)) }
                    .sortedByDescending { it.s("accepted_date") }.mapIndexed { i, r ->
                        val c = by[r.s("penutup")]!!
                        r.with("seq_no" to i + 1, "penutup" to c["full_name"], "level_penutup" to c["nama_level"])
                    })
            }
            "remunerasi_agen" -> person(agentAcc, f("e_mail")).let { a ->
                list(objs(db, "slip").filter { it.s("agen_code") == a.s("agen_code") && it.s("periode_remunerasi") == month(f) }
                    .sortedByDescending { it.s("tanggal_bayar") }.map { s ->
                        val bruto = objs(s, "detail").sumOf { it.s("remunerasi_dasar")!!.toLong() + it.s("remunerasi_topup")!!.toLong() }
                        pick(s, "id_slip", "id_remunerasi", "periode_remunerasi", "slip_code", "tanggal_bayar")
                            .with("remunerasi_bruto" to bruto, "pajak" to bruto * 5 / 100, "remunerasi_netto" to bruto - bruto * 5 / 100)
                    })
            }
            else -> objs(db, "slip").find { it.s("slip_code") == f("slip_code") && it.s("id_slip") == f("id_slip") }?.let { s ->
                list(objs(s, "detail").map { it.with("id_remunerasi" to s["id_remunerasi"], "periode_remunerasi" to s["periode_remunerasi"]) })
            } ?: throw Fail(200, "Slip remunerasi tidak ditemukan")
        }
    }

    private fun login(acc: Map<String, JsonObject>, f: (String) -> String, data: (JsonObject) -> JsonObject): JsonObject {
        val email = f("alamat_email").lowercase()
        val p = acc[email]?.takeIf { it.s("kata_kunci") == f("kata_kunci") }
        val d = if (p == null) JsonObject().with("keterangan" to "Email atau kata kunci salah") else data(p).with("alamat_email" to email)
        return reply(p != null, d.with("flag" to if (p == null) "0" else "1"))
    }

    private fun register(
        acc: MutableMap<String, JsonObject>, people: List<JsonObject>, f: (String) -> String, key: String, label: String,
        has: (JsonObject, String) -> Boolean
    ): JsonObject {
        val email = f("alamat_email").lowercase()
        val p = people.find { it.s("tgl_lahir") == f("tgl_lahir") && has(it, f(key)) }
        val ket = when {
            p == null -> "$label dan tanggal lahir tidak cocok"
            p in acc.values -> "$label sudah terdaftar"
            email in acc -> "Email $email sudah dipakai"
            else -> null
        }
        if (ket != null) return reply(false, JsonObject().with("berhasil" to false, "keterangan" to ket))
        acc[email] = p!!
        return reply(true, JsonObject().with(
            "id" to p["id"], "nama" to p["full_name"], "sellular_no" to p["sellular_no"], "alamat_email" to email,
            "berhasil" to true, "keterangan" to "Registrasi berhasil, silakan login dengan $email"
        ))
    }

    private fun formulir(file: String): Triple<Int, String, String> {
        val fm = db["formulir"].asJsonObject
        val title = fm.s("judul")
        val files = objs(fm, "files")
        if (file.isEmpty()) return Triple(200, "text/html", "<html><head><title>$title</title></head><body><h1>$title</h1><ul>" +
            files.joinToString("") { "<li><a href=\"formulir/${it.s("file")}\" download>${it.s("nama")}</a></li>" } + "</ul></body></html>")
        val x = files.find { it.s("file") == file } ?: throw Fail(404, "Formulir $file tidak ada")
        return Triple(200, "text/plain", "$title: ${x.s("nama")}\n")
    }

    private fun running(rows: List<JsonObject>, amount: String, flag: String, group: String?): List<JsonObject> {
        val saldo = HashMap<String?, BigDecimal>()
        return rows.sortedBy { it.s("transaction_date") }.mapIndexed { i, r ->
            val g = group?.let { r.s(it) }
            val a = BigDecimal(r.s(amount))
            saldo[g] = (saldo[g] ?: BigDecimal.ZERO) + if (r.s(flag) == "C") a else a.negate()
            r.with("seq_no" to i + 1, "saldo" to saldo[g]!!.toPlainString())
        }
    }

    private fun newest(rows: List<JsonObject>, date: String, f: (String) -> String): JsonObject {
        val n = f("row_numbers").toIntOrNull()?.takeIf { it >= 0 } ?: throw Fail(400, "row_numbers harus angka")
        return list(rows.sortedByDescending { it.s(date) }.take(n))
    }

    private fun month(f: (String) -> String) = "%s-%02d".format(f("tahun").trim(), f("bulan").toIntOrNull() ?: 0)

    private fun team(a: JsonObject) = agents.filter { it.s("upline") == a.s("agen_code") }

    private fun person(acc: Map<String, JsonObject>, email: String) = acc[email.lowercase()] ?: throw Fail(200, "Email $email tidak terdaftar")

    private fun policy(f: (String) -> String) = holders.flatMap { h -> objs(h, "polis").map { it to h } }
        .find { it.first.s("policy_no") == f("policy_no") } ?: throw Fail(200, "Nomor polis ${f("policy_no")} tidak ditemukan")

    private fun subjects(vararg rows: Pair<String, String?>) =
        list(rows.mapIndexed { i, (k, v) -> JsonObject().with("seq_no" to i + 1, "subject" to k, "description" to (v ?: "-")) })

    private fun list(rows: List<JsonObject>) = reply(true, JsonArray().apply { rows.forEach(::add) })

    private fun reply(ok: Boolean, data: JsonElement?, message: String? = null) =
        JsonObject().with("success" to ok, "data" to data, "message" to message)

    private fun pick(o: JsonObject, vararg keys: String) = JsonObject().apply { keys.forEach { k -> o[k]?.let { add(k, it) } } }

    private fun accounts(people: List<JsonObject>) =
        people.filter { it.s("alamat_email") != null }.associateByTo(HashMap()) { it.s("alamat_email")!!.lowercase() }

    // A list of objects, or a table whose first row names the columns (a null cell is left out).
    private fun objs(o: JsonObject, key: String): List<JsonObject> {
        val a = o[key]?.asJsonArray ?: return emptyList()
        if (a.size() == 0 || a[0].isJsonObject) return a.map { it.asJsonObject }
        val head = a[0].asJsonArray.map { it.asString }
        return a.drop(1).map { r -> JsonObject().with(*head.zip(r.asJsonArray.map { it.takeUnless { it.isJsonNull } }).toTypedArray()) }
    }

    private fun JsonObject.s(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    // A copy with the given fields set (a null value is left out); numbers are written as strings, as the models read them.
    private fun JsonObject.with(vararg fields: Pair<String, Any?>) = deepCopy().apply {
        for ((k, v) in fields) when (v) {
            null -> {}
            is JsonElement -> add(k, v)
            is Boolean -> addProperty(k, v)
            else -> addProperty(k, "$v")
        }
    }
}
