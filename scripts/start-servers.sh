#!/bin/bash
# Starts the local stand-ins for the app's servers: MariaDB (for the MySQL server, with the
# database appdata34, whose tables appdb34 and rastreador34 show as views) and stubs/jsonserver/JsonServer.java (for the
# PHP JSON server) on 127.0.0.1:80. Run as root from the repo root; running it again is harmless.
set -e
cd "$(dirname "$0")/.."

log() { echo "start-servers: $*"; }

# 1. MariaDB
if ! mysqladmin ping >/dev/null 2>&1; then
    log "starting MariaDB"
    if ! service mariadb start >/dev/null 2>&1; then
        mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
        nohup setsid mysqld_safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 < /dev/null &
    fi
    for _ in $(seq 60); do
        mysqladmin ping >/dev/null 2>&1 && break
        sleep 1
    done
    mysqladmin ping >/dev/null
fi

# 2. Databases, users and tables
create_db() { # database user password
    local host
    mysql -e "CREATE DATABASE IF NOT EXISTS \`$1\` CHARACTER SET utf8mb4"
    for host in localhost 127.0.0.1 %; do
        mysql -e "CREATE USER IF NOT EXISTS '$2'@'$host' IDENTIFIED VIA mysql_native_password USING PASSWORD('$3');
                  ALTER USER '$2'@'$host' IDENTIFIED VIA mysql_native_password USING PASSWORD('$3');
                  GRANT ALL PRIVILEGES ON \`$1\`.* TO '$2'@'$host';"
    done
    if [ "$1" = appdata34 ]; then
        mysql "$1" < src/main/sql/schema.sql
    else # views of appdata34's tables: the three names hold one server's data
        mysql -N -e "select concat('DROP TABLE \`$1\`.\`', table_name, '\`;') from information_schema.tables
                     where table_schema='$1' and table_type='BASE TABLE'" | mysql
        mysql -N -e "select concat('CREATE OR REPLACE VIEW \`$1\`.\`', table_name, '\` AS SELECT * FROM appdata34.\`', table_name, '\`;')
                     from information_schema.tables where table_schema='appdata34'" | mysql
    fi
    mysql -h 127.0.0.1 -P 3306 -u "$2" -p"$3" "$1" -e 'select 1' >/dev/null
}
create_db appdata34 appdata34 YOUR_DB_PASSWORD
create_db appdb34 appuser34 YOUR_DB_PASSWORD
create_db rastreador34 rastreador34 DB_PASSWORD
log "MariaDB ready on 127.0.0.1:3306"

# 3. The MySQL driver
JAR=target/server/mysql-connector-java-5.1.49.jar
if [ ! -f "$JAR" ]; then
    mvn -q -B dependency:copy -Dartifact=mysql:mysql-connector-java:5.1.49 -DoutputDirectory=target/server
fi

# 4. The JSON server
answers() {
    curl -s -o /dev/null --max-time 5 \
        'http://127.0.0.1/json/jsonresultado.php?designacaoDeTabela=a&chave=' 2>/dev/null
}
if ! (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
    log "starting the JSON server"
    nohup setsid java -cp "$JAR" stubs/jsonserver/JsonServer.java \
        > target/server/jsonserver.log 2>&1 < /dev/null &
    pid=$!
    for _ in $(seq 60); do
        answers && break
        kill -0 "$pid" 2>/dev/null || { cat target/server/jsonserver.log; exit 1; }
        sleep 1
    done
fi
answers || { log "the JSON server does not answer on 127.0.0.1:80"; exit 1; }
log "JSON server ready on 127.0.0.1:80"
